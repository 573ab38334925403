/*
 * Draws three circular action buttons in a ConstraintLayout (back, favorite and share), each with
 * a white label underneath, and then hands the layout scope back through shared state. The class
 * wraps a composable lambda as a Function2 of Composer and Int, so it can be passed wherever
 * composable content is expected. On each pass the lambda marks contentTracker, settles
 * compositionSource, resets the scope and declares every child again before scheduling its side
 * effect. The heart button toggles the isFavorite, showAnimation and isInMyResources states
 * together. The start, end and channel values tell a first pass apart from later ones.
 */
package fragments.JetPackCompose

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.core.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

// Composable content wrapper for BookDetail ConstraintLayout
class BookDetailPageConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val isLargeScreen: Boolean,
    private val defaultColor: Long,
    private val coroutineScope: CoroutineScope,
    private val navController: NavController,
    private val context: Context,
    private val isFavoriteDelegate: MutableState<Boolean>,
    private val bookId: String,
    private val isInMyResourcesDelegate: MutableState<Boolean>,
    private val showAnimationDelegate: MutableState<Boolean>,
    private val progressDelegate: LottieAnimationState,
    private val compositionDelegate: LottieCompositionResult
) : Function2<Composer, Int, Unit> {

    /**
     * Runs on every composition of this wrapper. The three buttons share one style: a circle
     * filled with defaultColor and a white border, with no ripple indication, sized 42 dp when
     * isLargeScreen is true and 32 dp otherwise.
     */
    private val content: @Composable () -> Unit = {
        // keep track that we called the content lambda
        contentTracker.value = Unit
        // an unknown composition source is marked as coming from the content
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        scope.reset()
        with(scope) {
            // reset above clears what the previous pass declared, so these refs and the
            // constrainAs blocks below rebuild the whole constraint set each time.
            val (backButton, addButton, shareButton) = createRefs()
            // Each label gets its own ref so it can hang below its button and be centered on it.
            val (backLabel, addButtonLabel, shareLabel) = createRefs()

            // Inside constrainAs blocks, start and end are the block's own anchors, not this
            // class's start and end states, because the block's receiver is the nearer implicit
            // receiver. defaultColor's bits go straight to Color's packed ULong constructor and
            // are not read as an ARGB int.
            Box(
                modifier = Modifier
                    .constrainAs(backButton) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .size(if (isLargeScreen) 42.dp else 32.dp)
                    .background(color = Color(defaultColor.toULong()), shape = CircleShape)
                    .border(width = if (isLargeScreen) 2.dp else 1.dp, color = Color.White, shape = CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            coroutineScope.launch {
                                // popBackStack returns false when nothing could be popped. Only
                                // then is the host activity finished, and nothing happens if the
                                // context is not an Activity.
                                if (!navController.popBackStack()) {
                                    (context as? Activity)?.finish()
                                }
                            }
                        }
                    ),
                contentAlignment = Alignment.Companion.Center
            ) {
                // The 25 dp arrow is centered by contentAlignment. That leaves 3.5 dp on each side
                // of a 32 dp button and 8.5 dp on each side of a 42 dp button.
                Image(
                    painter = painterResource(com.meltalio.core.R.drawable.arrow_back),
                    contentDescription = "Back",
                    modifier = Modifier.size(25.dp),
                    colorFilter = ColorFilter.Companion.tint(Color.White),
                )
            }

            val text = stringResource(R.string.Back)
            val color = Color.White
            // Label sizes follow the same switch as the buttons: 14 sp under a 42 dp button and 10
            // sp under a 32 dp one.
            val fontSize = if (isLargeScreen) 14.sp else 10.sp
            val fontWeight = FontWeight.Medium

            // Linking both start and end to the button centers the label on it.
            // preferredWrapContent gives the label its text width but still lets the constraints
            // limit it.
            Text(
                text = text,
                modifier = Modifier.constrainAs(backLabel) {
                    start.linkTo(backButton.start)
                    end.linkTo(backButton.end)
                    top.linkTo(backButton.bottom)
                    width = Dimension.preferredWrapContent
                },
                color = color,
                fontSize = fontSize,
                fontStyle = null,
                fontWeight = fontWeight,
                fontFamily = null,
                letterSpacing = TextUnit.Unspecified,
                textDecoration = null,
                textAlign = TextAlign.Center,
                lineHeight = TextUnit.Unspecified,
                overflow = TextOverflow.Clip,
                softWrap = true,
                maxLines = Int.MAX_VALUE,
                minLines = 1,
            )
            // Favorite/Heart Button
            Box(
                modifier = Modifier.constrainAs(addButton) {
                    // (-22.dp).coerceAtLeast(0.dp) evaluates to 0.dp, so the heart button sits
                    // flush with the parent's top and end edges.
                    end.linkTo(parent.end, (-22.dp).coerceAtLeast(0.dp))
                    top.linkTo(parent.top, (-22.dp).coerceAtLeast(0.dp))
                    width = Dimension.preferredWrapContent
                }
                    .then(Modifier.size(if (isLargeScreen) 42.dp else 32.dp))
                    .background(color = Color(defaultColor.toULong()), shape = CircleShape)
                    .border(width = if (isLargeScreen) 2.dp else 1.dp, color = Color.White, shape = CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            val favorite = !isFavoriteDelegate.value
                            isFavoriteDelegate.value = favorite
                            showAnimationDelegate.value = favorite
                            isInMyResourcesDelegate.value = favorite
                        }
                    ),
                contentAlignment = Alignment.Companion.Center
            ) {
                // Animated Heart Icon or Lottie Animation
                val scale by animateFloatAsState(
                    targetValue = if (showAnimationDelegate.value) 2.5f else 1f,
                    label = "scale"
                )

                // A click flips isFavorite and copies the new value into showAnimation and
                // isInMyResources. Starting from false, all three become true and the Lottie
                // branch below is shown. A second click sets all three to false, and the outline
                // heart returns.
                Box(modifier = Modifier, contentAlignment = Alignment.Companion.Center) {
                    // scale animates toward 2.5 while showAnimation is true and back toward 1
                    // otherwise. Because the Lottie view exists only in this branch, only the
                    // growth is ever seen, and the plain heart icon is never scaled.
                    if (showAnimationDelegate.value) {
                        // composition stays null until compositionDelegate has finished loading.
                        val composition by compositionDelegate
                        // progress is passed as a lambda, so progressDelegate's current value is
                        // read when the frame is drawn rather than captured once here.
                        LottieAnimation(
                            composition = composition,
                            progress = { progressDelegate.progress },
                            modifier = Modifier
                                .size(45.dp)
                                .graphicsLayer {
                                    // scale is read inside graphicsLayer, so the animation changes
                                    // only the layer transform. At 2.5 the animation is drawn at
                                    // two and a half times its laid-out size.
                                    scaleX = scale
                                    scaleY = scale
                                }
                        )
                    } else {
                        // Shown whenever showAnimation is false: a red filled heart when
                        // isFavorite is true, a white outline otherwise.
                        Icon(
                            imageVector = if (isFavoriteDelegate.value) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                            contentDescription = "Favorite",
                            modifier = Modifier.size(24.dp),
                            tint = if (isFavoriteDelegate.value) Color.Red else Color.White
                        )
                    }
                }
            }
            // maxLines = 2 lets this label wrap onto at most two lines. The back label sets
            // Int.MAX_VALUE, and the share label keeps Text's default.
            Text(
                text = stringResource(R.string.AddToList),
                modifier = Modifier.constrainAs(addButtonLabel) {
                    start.linkTo(addButton.start)
                    end.linkTo(addButton.end)
                    top.linkTo(addButton.bottom)
                    width = Dimension.preferredWrapContent
                },
                color = Color.White,
                fontSize = if (isLargeScreen) 14.sp else 10.sp,
                fontWeight = FontWeight.Companion.Medium,
                fontStyle = null,
                fontFamily = null,
                maxLines = 2,
                textAlign = TextAlign.Companion.Center,
            )

            // The share button is positioned against the heart button, not the parent, so moving
            // the heart moves it too.
            Box(
                contentAlignment = Alignment.Companion.Center,
                modifier = Modifier.constrainAs(shareButton) {
                    // Linking top and bottom to the heart button's edges centers this button
                    // vertically on it. Both buttons have the same size, so their edges line up.
                    bottom.linkTo(addButton.bottom)
                    top.linkTo(addButton.top)
                    // The gap after the heart button is 24 dp on large screens and 16 dp
                    // otherwise.
                    start.linkTo(addButton.end, if (isLargeScreen) 24.dp else 16.dp)
                }
                    .then(Modifier.size(if (isLargeScreen) 42.dp else 32.dp))
                    .background(color = Color(defaultColor.toULong()), shape = CircleShape)
                    .border(width = if (isLargeScreen) 2.dp else 1.dp, color = Color.White, shape = CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            val intent = Intent(Intent.ACTION_SEND).apply {
                                // The shared payload is plain text holding only bookId.
                                type = "text/plain"
                                // createChooser with a null title opens the system chooser on
                                // every click instead of going to a remembered default app.
                                putExtra(Intent.EXTRA_TEXT, bookId)
                            }
                            context.startActivity(Intent.createChooser(intent, null))
                        }
                    ),
            ) {
                Image(
                    painter = painterResource(com.meltalio.core.R.drawable.ic_share),
                    contentDescription = "Share",
                    modifier = Modifier.size(25.dp),
                    colorFilter = ColorFilter.Companion.tint(Color.White)
                )
            }
            // Follows the same centering pattern as the other two labels, hanging below the share
            // button.
            Text(
                text = stringResource(R.string.Share),
                modifier = Modifier.constrainAs(shareLabel) {
                    start.linkTo(shareButton.start)
                    end.linkTo(shareButton.end)
                    top.linkTo(shareButton.bottom)
                    width = Dimension.preferredWrapContent
                },
                color = Color.White,
                fontSize = if (isLargeScreen) 14.sp else 10.sp,
                fontWeight = FontWeight.Companion.Medium,
                fontStyle = null,
                fontFamily = null,
                textAlign = TextAlign.Companion.Center,
            )
        }

        // the first pass fills both constraint states, later passes are signalled through the channel
        val effect = remember(scope, channel) {
            {
                // remember keyed on scope and channel keeps one lambda for each pair. On the first
                // pass start or end is still null, so both are filled with the scope. A null in
                // only one of them also overwrites both.
                if (start.value == null || end.value == null) {
                    start.value = scope
                    end.value = scope
                } else {
                    // Every later successful composition sends one Unit. trySend never suspends
                    // and its result is ignored, so a value the channel cannot accept is dropped.
                    channel.trySend(Unit)
                }
            }
        }
        SideEffect(effect)
    }

    /**
     * Forwards the caller's composer and changed flags unchanged, so the content composes inside
     * the caller's composition as if it had been called directly.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // a composable lambda is compiled to a (Composer, Int) function
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
