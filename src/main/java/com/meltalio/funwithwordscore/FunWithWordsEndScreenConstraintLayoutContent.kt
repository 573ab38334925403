/*
 * Draws a closing page as the content of a Compose ConstraintLayout: a framed end-page image with
 * a bold well-done caption, a column of weighted button slots, and a dialog that slides up from
 * the bottom. The single composable invoke does all of it, so an instance is built with its layout
 * state and settings and then called inside a ConstraintLayout scope. Each run first marks the
 * tracker and composition source, resets the scope and creates three refs. It then constrains the
 * image row and the button column against two guidelines, and the dialog to the parent's center.
 * Which button slots appear follows readAgain and hasQuiz, and each slot gets its position from
 * visibleButtons; a side effect built from the scope, channel and the start and end flags closes
 * every composition.
 */
package com.meltalio.funwithwordscore

import Screen.FunWithWordsScreenClassifier
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import kotlinx.coroutines.channels.Channel
import com.meltalio.funwithwordsscore.R

/**
 * Holds what one content pass needs: shared layout state (tracker, composition source, scope,
 * channel, start and end flags), screen flags that pick sizes and branches, the labels looked up
 * in visibleButtons, and what the button slots and dialog receive. Every field is a val, so
 * anything that changes between runs reaches the content through the State and MutableState
 * parameters.
 */
class FunWithWordsEndScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val playActivitys: String,
    private val hasQuiz: Boolean,
    private val readAgain: Boolean,
    private val isSmallDevice: Boolean,
    private val readAgains: String,
    private val allDones: String,
    private val quizAgains: String,
    private val visibleButtons: List<Any?>,
    private val isFoldable: State<Boolean>,
    private val onUserSelect: (Float, Float) -> Unit,
    private val lottieCompositions: List<LottieComposition?>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int?>,
    private val showDialog: State<Boolean>,
    private val navController: NavController,
    private val defaultColor: Long,
    private val screenClassifier: FunWithWordsScreenClassifier
) {
    /**
     * Builds the whole content in one composition pass and must be called inside the
     * ConstraintLayout that owns scope, because every child is placed with scope.constrainAs and
     * the refs come from that scope. The steps run in a fixed order: bookkeeping writes, scope
     * reset, ref and guideline creation, the three children, then the side effect.
     */
    @Composable
    operator fun invoke() {
        // Written on every run of the content; whether this counts as a change for readers of
        // contentTracker depends on the equality policy the state was created with.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already recorded survives later runs of
        // this content.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears refs and helpers from the previous pass, so the createRefs and guideline calls
        // below start from the same state on each recomposition instead of adding to it.
        scope.reset()
        // ref1 places the image row, ref4 the button column and ref11 the dialog.
        val (ref1, ref4, ref11) = scope.createRefs()
        // Measured from the start edge as a fraction of the width: 0.7 on large screens, 0.6
        // otherwise, so on a 1000 px wide layout it sits at 700 or 600 px.
        val horizontalGuideLine = scope.createGuidelineFromStart(if (isLargeScreen) .7f else .6f)
        // Placed at 0.6 of the height from the top for every screen; both guidelines are passed to
        // the constraint builders for the row and the column.
        val verticalGuideLine = scope.createGuidelineFromTop(0.6f)
        val reddingFont = FontFamily(Font(R.font.va_grounded_bt))
        // The constraint block is remembered against orientation and both guidelines, so it is
        // rebuilt only when one of them changes; window insets are applied after constrainAs,
        // inside the constrained area.
        val modifierForScaffold = with(scope) {
            Modifier
                .fillMaxSize()
                .constrainAs(
                    ref1,
                    remember(isPortrait, verticalGuideLine, horizontalGuideLine) {
                        ConstraintsForScaffold(isPortrait, verticalGuideLine, horizontalGuideLine)
                    })
        }.windowInsetsPadding(WindowInsets.systemBars)
        Row(
            modifier = modifierForScaffold,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Padding is 30 dp on large screens and 5 dp otherwise; the image adds 14 or 6 dp
            // more, so on a large screen the artwork sits 44 dp in from the box edge, and 11 dp
            // elsewhere.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(0.dp))
                    .padding(if (isLargeScreen) 30.dp else 5.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.endpage),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(if (isLargeScreen) 14.dp else 6.dp)
                        .clipToBounds(),
                    contentScale = ContentScale.Fit
                )
                // One bold span holds the localized well-done string, 60 sp on large screens and
                // 32 sp elsewhere; the text is then centered over the image in the same Box.
                var text =
                    AnnotatedString.Builder().run {
                        withStyle(
                            style = SpanStyle(
                                fontSize = if (isLargeScreen) 60.sp else 32.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(stringResource(id = R.string.well_done))
                        }
                        toAnnotatedString()
                    }
                Text(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(if (isLargeScreen) 16.dp else 8.dp),
                    color = colorResource(id = R.color.start_And_End_Text_Color),
                    textAlign = TextAlign.Center,
                    fontFamily = reddingFont
                )
            }
        }
        // Holds the button slots; each slot is its own ConstraintLayout with weight 1f, so the
        // visible slots split the height left after any spacers equally.
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref4,
                    remember(isPortrait, verticalGuideLine, horizontalGuideLine) {
                        ConstraintsForColumn(isPortrait, verticalGuideLine, horizontalGuideLine)
                    })
            }
                .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Portrait and landscape show the same slots in the same order (play activity, read
            // again when readAgain is set, all done, then quiz again when hasQuiz is set) but use
            // different spacer heights.
            if (isPortrait) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each slot looks up its own position by label in visibleButtons and hands it
                    // to ConstrainedContent together with the shared callback, animations, coin
                    // count and visible-animation index.
                    val position = visibleButtons.visibleButtonPosition(playActivitys)
                    // With neither read again nor quiz only two slots show, so spacers above and
                    // below pad the column; the foldable check comes first, so a foldable large
                    // screen gets 40 dp, not 120.
                    if (!hasQuiz && !readAgain) {
                        Spacer(
                            modifier = Modifier.height(
                                if (isFoldable.value) {
                                    40.dp
                                } else if (isLargeScreen) {
                                    120.dp
                                } else if (isSmallDevice) {
                                    30.dp
                                } else {
                                    70.dp
                                }
                            )
                        )
                    }
                    ConstraintLayout(modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()) {
                        ConstrainedContent(onUserSelect, isLargeScreen, position, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                    }
                    if (readAgain) {
                        val position = visibleButtons.visibleButtonPosition(readAgains)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            ConstrainedContent(
                                onUserSelect,
                                isLargeScreen,
                                position,
                                lottieCompositions,
                                smartCoins,
                                currentVisibleLottieIndex
                            )
                        }
                    }
                    // The all-done slot is present in both orientations whatever the flags are.
                    val position1 = visibleButtons.visibleButtonPosition(allDones)
                    ConstraintLayout(modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()) {
                        ConstrainedContent(onUserSelect, isLargeScreen, position1, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                    }
                    // Example: a portrait phone that is neither foldable, large nor small, without
                    // quiz or read again, gets 70 dp above and 70 dp below, and the two slots each
                    // take half of the remaining height.
                    if (!hasQuiz && !readAgain) {
                        Spacer(
                            modifier = Modifier.height(
                                if (isFoldable.value) {
                                    40.dp
                                } else if (isLargeScreen) {
                                    120.dp
                                } else {
                                    70.dp
                                }
                            )
                        )
                    }
                    // When present, the quiz slot is the last one, below the all-done slot.
                    if (hasQuiz) {
                        val position = visibleButtons.visibleButtonPosition(quizAgains)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            ConstrainedContent(
                                onUserSelect,
                                isLargeScreen,
                                position,
                                lottieCompositions,
                                smartCoins,
                                currentVisibleLottieIndex
                            )
                        }
                    }
                }
            } else {
                // Landscape pushes the slots down with 80 dp top padding on large screens and 40
                // dp otherwise.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = if (isLargeScreen) 80.dp else 40.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The play-activity position is looked up once and is visible as position for
                    // the rest of this block.
                    visibleButtons.visibleButtonPosition(playActivitys).also { position ->
                        if (!hasQuiz && !readAgain) {
                            Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                        }
                        // Stacks with the spacer above whenever read again is also off: on a phone
                        // without quiz or read again the play slot sits 50 + 20 = 70 dp below the
                        // top padding, and with only read again on, just the 20 dp spacer remains.
                        if (!hasQuiz) {
                            Spacer(modifier = Modifier.height(if (isLargeScreen) 70.dp else 20.dp))
                        }
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f) // This ensures each ConstraintLayout takes equal space
                                .fillMaxWidth()
                        ) {
                            ConstrainedContent(onUserSelect, isLargeScreen, position, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                        }
                        if (readAgain) {
                            val position = visibleButtons.visibleButtonPosition(readAgains)
                            ConstraintLayout(
                                modifier = Modifier
                                    .weight(1f) // This ensures each ConstraintLayout takes equal space
                                    .fillMaxWidth()
                            ) {
                                ConstrainedContent(
                                    onUserSelect,
                                    isLargeScreen,
                                    position,
                                    lottieCompositions,
                                    smartCoins,
                                    currentVisibleLottieIndex
                                )
                            }
                        }
                        val position1 = visibleButtons.visibleButtonPosition(allDones)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f) // This ensures each ConstraintLayout takes equal space
                                .fillMaxWidth()
                        ) {
                            ConstrainedContent(
                                onUserSelect,
                                isLargeScreen,
                                position1,
                                lottieCompositions,
                                smartCoins,
                                currentVisibleLottieIndex
                            )
                        }
                        // Matches the 50 or 100 dp spacer above the play slot, so with only two
                        // slots the column is padded at both ends.
                        if (!hasQuiz && !readAgain) {
                            Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                        }
                        if (hasQuiz) {
                            val position = visibleButtons.visibleButtonPosition(quizAgains)
                            ConstraintLayout(
                                modifier = Modifier
                                    .weight(1f) // This ensures each ConstraintLayout takes equal space
                                    .fillMaxWidth()
                            ) {
                                ConstrainedContent(
                                    onUserSelect,
                                    isLargeScreen,
                                    position,
                                    lottieCompositions,
                                    smartCoins,
                                    currentVisibleLottieIndex
                                )
                            }
                        }
                    }
                }
            }
        }
        // The dialog is centered on the parent and, whenever showDialog changes, slides in from
        // one full content height below its place or back out the same way, taking 500 ms each
        // way.
        AnimatedVisibility(
            visible = showDialog.value,
            modifier = with(scope) {
                Modifier.constrainAs(ref11) {
                    centerTo(parent)
                }
            },
            enter = slideInVertically(
                animationSpec = tween(durationMillis = 500),
                initialOffsetY = { it }
            ),
            exit = slideOutVertically(
                animationSpec = tween(durationMillis = 500),
                targetOffsetY = { it }
            )
        ) {
            FunWithWordsEndScreenDialog(navController, defaultColor, screenClassifier)
        }
        // SideEffect runs this after every successful composition, after all the children above
        // have been composed. The effect object is remembered against scope and channel only, so
        // start and end are captured when it is first created; because they are MutableState
        // holders, their current values stay reachable through the same objects.
        SideEffect(remember(scope, channel) { ConstraintLayoutEffect(scope, start, end, channel) })
    }
}
