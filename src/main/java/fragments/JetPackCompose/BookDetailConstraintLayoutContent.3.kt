/*
 * Draws a row of three round action buttons (back, favourite and share), each with a caption
 * beneath, placed by a ConstraintLayout. Back waits briefly, then navigates up or finishes the
 * hosting Activity. Favourite asks bookDetailViewModel.updateBookFavorite for the opposite of the
 * current isFavorite value. On success it sets showAnimation and isFavorite; on failure it shows a
 * toast. The caller owns those MutableState objects and the Lottie state, and nothing here sets
 * showAnimation back to false. Share sends the bookId as plain text through a system chooser.
 */
package fragments.JetPackCompose

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.core.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * isLargeScreen picks each size pair used below: 42 or 32 dp circles, 2 or 1 dp borders and 14 or
 * 10 sp captions. defaultColor is the packed ULong that Color(...) wraps as each circle's fill.
 */
@Composable
fun BookDetailConstraintLayout(
    modifier: Modifier = Modifier,
    isLargeScreen: Boolean,
    defaultColor: ULong,
    coroutineScope: CoroutineScope,
    navController: NavController,
    context: Context,
    isFavorite: MutableState<Boolean>,
    bookId: String,
    isInMyResources: MutableState<Boolean>,
    showAnimation: MutableState<Boolean>,
    progress: LottieAnimationState,
    composition: LottieCompositionResult
    ){
    // The caller's modifier applies to the whole layout, while each child builds its own Modifier
    // from scratch.
    ConstraintLayout(
        modifier = modifier
    ) {
        // There are six references, one per button box and one per caption, and each is consumed
        // by exactly one constrainAs below.
        val (backButtonBox, favoriteBox, shareBox) = createRefs()
        val (backButtonText, favoriteText, shareText) = createRefs()

        Box(
            modifier = Modifier
                .constrainAs(backButtonBox) {
                    // Back is pinned to the top-start corner, and favourite shares this top edge,
                    // so the row's circles line up.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .size(size = if(isLargeScreen) 42.dp else 32.dp)
                .background(color = Color(defaultColor), shape = CircleShape)
                .border(
                    width = if(isLargeScreen)  2.dp else 1.dp,
                    color = Color.White,
                    shape = CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The caller's scope runs the coroutine, so cancelling that scope during the
                    // 100 ms delay drops the navigation. navigateUp returns false when there is no
                    // destination to pop to. The safe cast then skips finish for a non-Activity
                    // context.
                    coroutineScope.launch {
                        delay(100)
                        // Close the screen when there is nothing to navigate up to
                        if (!navController.navigateUp()) (context as? Activity)?.finish()
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // The 25 dp arrow sits centred inside the 32 or 42 dp circle via the box's
            // contentAlignment.
            Image(
                painter = painterResource(id = R.drawable.arrow_back),
                contentDescription = "Back",
                modifier = Modifier.size(25.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }


        val backText =  stringResource(id = R.string.Back)
        Text(
            text = backText,
            color = Color.White,
            fontSize = if(isLargeScreen) 14.sp else 10.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier = Modifier.constrainAs(backButtonText) {
                // Linking both start and end to the button's edges centres the caption under it.
                // This holds even when the text is wider than the circle.
                start.linkTo(backButtonBox.start)
                end.linkTo(backButtonBox.end)
                top.linkTo(backButtonBox.bottom, margin = 4.dp) // small vertical spacing
            }
        )

        //Favourite
        Box(
            modifier =  Modifier
                .constrainAs(favoriteBox) {
                    // Linking to both parent start and parent end centres the favourite button
                    // horizontally across the layout.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .size(size = if(isLargeScreen) 42.dp else 32.dp)
                .background(color = Color(defaultColor), shape = CircleShape)
                .border(
                    width = if(isLargeScreen) 2.dp else 1.dp,
                    color = Color.White,
                    shape = CircleShape
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Check if already favorited before toggling
                    val wasPreviouslyFavorite = isFavorite.value

                    // This is set only inside the coroutine. Dispatchers.Main queues the launch,
                    // so the analytics check after it runs before the request finishes and does
                    // not depend on the result.
                    var operationSuccess = false

                    // This scope is created per tap and is not tied to the composition, so the
                    // update and the state writes continue on the main thread after this screen
                    // leaves.
                    CoroutineScope(Dispatchers.Main).launch {
                        // The request and the later state write both use the value captured at tap
                        // time. For example, if the book was a favourite at tap time, the request
                        // sends false, and on success isFavorite becomes false.
                        val success = bookDetailViewModel.updateBookFavorite(
                            context,
                            bookId = bookId,
                            isFavorite = !wasPreviouslyFavorite
                        )
                        operationSuccess = success
                        // Update UI state based on operation success
                        if (operationSuccess) {
                            // Start animation and toggle favorite state
                            showAnimation.value = true
                            // This writes the requested value rather than flipping the current one.
                            isFavorite.value = !wasPreviouslyFavorite
                        }else {
                            // The error toast follows the direction of the attempted change. A
                            // failed removal (was favourite) and a failed add show different
                            // messages.
                            if(wasPreviouslyFavorite)
                                ToastUtils.showShortToast(context,R.string.removeFavouriteError)
                                else  ToastUtils.showShortToast(context,R.string.addFavouriteError)
                        }
                    }
                    // This is evaluated at tap time, whatever the request's outcome. It logs only
                    // when the book was a favourite before the tap and isInMyResources is false.
                    // The Favourites string is passed as the COLLECTION parameter.
                    val shouldShowCreator =(!isInMyResources.value && wasPreviouslyFavorite)
                    if(shouldShowCreator)CustomAnalytics.logCreateResource(context as Activity,
                        mapOf(ParamKeys.COLLECTION to (extractString(context, R.string.Favourites))))
                },
            contentAlignment = Alignment.Center  // ✓ Keeps item centered
        ){
            // The scale eases toward 2.5 while showAnimation is true and back to 1.0 once it is
            // false.
            val scale by animateFloatAsState(
                targetValue = if (showAnimation.value) 2.5f else 1.0f,
                label = "scale"
            )
            Box(
                contentAlignment = Alignment.Center
            ) {
                // While showAnimation is true, the heart icon is replaced by the Lottie animation.
                // At full scale the 45 dp animation draws at 112.5 dp. graphicsLayer scaling does
                // not change the measured size, so neighbouring buttons do not move.
                if (showAnimation.value) {
                    LottieAnimation(
                        composition = composition.value,
                        progress = { progress.progress },
                        modifier = Modifier
                            .size(45.dp)
                            .graphicsLayer {
                                scaleX = scale
                                scaleY = scale
                            }
                    )
                } else {
                    // The heart is a filled red icon when the book is a favourite and a white
                    // outline otherwise.
                    Icon(
                        imageVector = if (isFavorite.value) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                        contentDescription = "Favorite",
                        modifier = Modifier.size(24.dp),
                        tint = if (isFavorite.value) Color.Red else Color.White
                    )
                }
            }
        }

        val addToList =  stringResource(id = R.string.AddToList)
        Text(
            text = addToList,
            color = Color.White,
            fontSize = if(isLargeScreen) 14.sp else 10.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines =2,
            modifier = Modifier.constrainAs(favoriteText) {
                // The caption may wrap to a second line, and it is centred under the favourite
                // circle like the other captions.
                start.linkTo(favoriteBox.start)
                end.linkTo(favoriteBox.end)
                top.linkTo(favoriteBox.bottom, margin = 4.dp) // small vertical spacing
            }
        )

        Box(
            modifier =  Modifier
                .constrainAs(shareBox) {
                    // Share aligns its top with favourite and sits to its right. The gap is 0 dp
                    // when isInMyResources is true, otherwise 24 dp on large screens and 16 dp on
                    // small ones.
                    top.linkTo(favoriteBox.top)
                    start.linkTo(
                        favoriteBox.end,
                        margin = if (isInMyResources.value) 0.dp else if (isLargeScreen) 24.dp else 16.dp
                    )
                }
                .size(size = if(isLargeScreen) 42.dp else 32.dp)
                .background(color = Color(defaultColor), shape = CircleShape)
                .border(
                    width = if(isLargeScreen)  2.dp else 1.dp,
                    color = Color.White,
                    shape = CircleShape)
                .clickable(interactionSource = remember { MutableInteractionSource() },
                    indication = null) {
                    // Only the bookId string travels in the share intent, typed as plain text.
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, bookId)
                    }
                    // With a null title, the chooser shows no custom heading above the target
                    // apps.
                    context.startActivity(Intent.createChooser(shareIntent, null))
                },
            contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(id = R.drawable.ic_share),
                contentDescription = "Back",
                modifier = Modifier.size(25.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
        // The caption is centred 4 dp below the share circle by the same start, end and top links
        // as the other captions.
        Text(
            text = stringResource(id = R.string.Share),
            color = Color.White,
            fontSize = if(isLargeScreen) 14.sp else 10.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier = Modifier.constrainAs(shareText) {
                start.linkTo(shareBox.start)
                end.linkTo(shareBox.end)
                top.linkTo(shareBox.bottom, margin = 4.dp) // small vertical spacing
            }
        )
    }
}
