/*
 * Builds the content of a quiz end screen inside a ConstraintLayoutScope and is called as a
 * composable lambda. It has three parts: a score card, a set of action buttons, and a dialog that
 * slides in. Each call first marks the content tracker and the composition source, then resets the
 * scope and recreates its refs and guidelines, and then constrains the three parts against those
 * guidelines. The score card's placement callback is handed the cardWidth and cardHeight states,
 * and all three button slots share currentVisibleLottieIndex. After composition, a SideEffect
 * passes the scope, start, end and channel to ConstraintSideEffect.
 */
package com.meltalio.mathscore

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.CompositionSource
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import kotlinx.coroutines.channels.Channel
import androidx.compose.ui.node.Ref

internal class MathEndScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val notVisibleDialog: Boolean,
    private val smartCoins: Int,
    private val isFoldable: State<Boolean>,
    private val cardWidth: MutableState<Dp>,
    private val cardHeight: MutableState<Dp>,
    private val textDisplay: String,
    private val totalCorrect: Int,
    private val totalQuestion: Int,
    private val isSwitchChecked: Boolean,
    private val review: String,
    private val hasQuiz: Boolean,
    private val tryAgain: String,
    private val visibleButtons: List<String>,
    private val onUserSelect: (String, Int) -> Unit,
    private val lottieCompositions: List<LottieComposition?>,
    private val currentVisibleLottieIndex: MutableState<Int>,
    private val showDialog: State<Boolean>,
    private val navController: NavController,
    private val defaultColor: Color
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written on every invocation, before any layout work, so that whatever reads this state
        // sees the content run.
        contentTracker.value = Unit
        // Only an Unknown source is promoted to Content, so any other value that is already set is
        // left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The reset has to come before createRefs and the guideline calls so that refs and helpers
        // from the previous pass are cleared instead of piling up in the scope. The destructuring
        // then takes the first three refs.
        scope.reset()
        val (scoreCardRef, buttonsRef, dialogRef) = scope.createRefs()
        // Puts the vertical guideline at 55% of the width, measured from the start edge.
        val verticalGuideline = scope.createGuidelineFromStart(0.55f)
        // A large screen that is also foldable gets its horizontal guideline at 80% of the height,
        // and every other case gets 65%. For example, a large screen that is not foldable still
        // uses 0.65f.
        val horizontalGuideline = scope.createGuidelineFromTop(if (isLargeScreen && isFoldable.value) 0.80f else 0.65f)

        // Because this is keyed on orientation and both guidelines, the constraint lambda is
        // rebuilt whenever any of them compares unequal to the previous pass.
        val scoreCardConstraints = remember(isPortrait, horizontalGuideline, verticalGuideline) {
            PortraitConstraints(isPortrait, horizontalGuideline, verticalGuideline)
        }

        // Keyed only on the dimensionsAvailable state object, so the cardWidth and cardHeight
        // states captured the first time are reused for as long as that key stays the same.
        val onMeasureDetectScoreCardDimensions =
            remember(dimensionsAvailable) {
                CardSizeMeasure(dimensionsAvailable, cardWidth, cardHeight)
            }
        // The positioning callback comes before windowInsetsPadding in the modifier chain, so the
        // coordinates it reports include the system-bar padding.
        ConstraintLayout(
            modifier = with(scope) {
                Modifier
                    .fillMaxWidth()
                    .constrainAs(scoreCardRef, scoreCardConstraints)
            }
                .onGloballyPositioned(onMeasureDetectScoreCardDimensions)
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {
            MeasureConstraintContent(
                isPortrait,
                isLargeScreen,
                textDisplay,
                totalCorrect,
                totalQuestion,
                smartCoins
            )
        }

        val buttonsConstraints = remember(isPortrait, horizontalGuideline, verticalGuideline) {
            PortraitBottomConstraints(isPortrait, horizontalGuideline, verticalGuideline)
        }

        // The button area fills the size it is given and has 8dp of side padding on large screens
        // or 4dp otherwise, followed by the system-bar insets.
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(buttonsRef, buttonsConstraints)
            }
                .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp)
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // In portrait the buttons sit side by side in a Row, and in landscape they are stacked
            // in a Column. Each branch uses the same three slots in the same order.
            if (isPortrait) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The slot position is looked up by matching the review label against
                    // visibleButtons. Try again is looked up the same way, and all done uses the
                    // literal "all_done".
                    val reviewPosition = getVisibleButtonPosition(visibleButtons, review)
                    // Each slot has weight(1f), so the slots that are present split the row
                    // equally. With all three present, each one gets a third of the width.
                    AnimatedVisibility(
                        visible = isSwitchChecked,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .height(if (isLargeScreen) 120.dp else 90.dp)
                    ) {
                        ReviewButtonContent(
                            isLargeScreen,
                            onUserSelect,
                            smartCoins,
                            reviewPosition,
                            lottieCompositions,
                            currentVisibleLottieIndex
                        )
                    }

                    // The try-again slot is composed only when there is a quiz. Without one, only
                    // review (when switched on) and all done are composed.
                    if (hasQuiz) {
                        val tryAgainPosition = getVisibleButtonPosition(visibleButtons, tryAgain)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .height(if (isLargeScreen) 120.dp else 90.dp)
                        ) {
                            TryAgainContent(
                                onUserSelect,
                                smartCoins,
                                isLargeScreen,
                                tryAgainPosition,
                                lottieCompositions,
                                currentVisibleLottieIndex
                            )
                        }
                    }

                    // The all-done slot has no condition and is composed in every case.
                    val allDonePosition = getVisibleButtonPosition(visibleButtons, "all_done")
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .height(if (isLargeScreen) 120.dp else 90.dp)
                    ) {
                        OkAllDoneContent(
                            onUserSelect,
                            smartCoins,
                            isLargeScreen,
                            allDonePosition,
                            lottieCompositions,
                            currentVisibleLottieIndex
                        )
                    }
                }
            } else {
                // Padding from the switch is added on top of the 40dp vertical padding. With the
                // switch off, the column gets 110dp at top and bottom and 70dp at each side, and
                // with it on it gets 40dp vertical padding only.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 40.dp)
                        .padding(if (!isSwitchChecked) 70.dp else 0.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    val reviewPosition = getVisibleButtonPosition(visibleButtons, review)
                    // The landscape slots are 80dp tall on small screens, compared with 90dp in
                    // portrait, and both orientations use 120dp on large screens.
                    AnimatedVisibility(
                        visible = isSwitchChecked,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .height(if (isLargeScreen) 120.dp else 80.dp)
                    ) {
                        ReviewButtonContent(
                            isLargeScreen,
                            onUserSelect,
                            smartCoins,
                            reviewPosition,
                            lottieCompositions,
                            currentVisibleLottieIndex
                        )
                    }
                    if (hasQuiz) {
                        val tryAgainPosition = getVisibleButtonPosition(visibleButtons, tryAgain)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .height(if (isLargeScreen) 120.dp else 80.dp)
                        ) {
                            TryAgainContent(
                                onUserSelect,
                                smartCoins,
                                isLargeScreen,
                                tryAgainPosition,
                                lottieCompositions,
                                currentVisibleLottieIndex
                            )
                        }
                    }

                    val allDonePosition = getVisibleButtonPosition(visibleButtons, "all_done")
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .height(if (isLargeScreen) 120.dp else 80.dp)
                    ) {
                        OkAllDoneContent(
                            onUserSelect,
                            smartCoins,
                            isLargeScreen,
                            allDonePosition,
                            lottieCompositions,
                            currentVisibleLottieIndex
                        )
                    }
                }
            }
        }

        // All three conditions have to hold for the dialog to show. For example, a requested
        // dialog with smartCoins equal to 0 stays hidden.
        val dialogState =
            showDialog.value && !notVisibleDialog && smartCoins > 0
        AnimatedVisibility(
            visible = dialogState,
            modifier = with(scope) {
                // The constraint block is empty and remembered, so the same instance is passed on
                // every pass and the dialog ref gets no constraints of its own.
                Modifier.constrainAs(
                    dialogRef,
                    remember<ConstrainScope.() -> Unit> {
                        { }
                    })
            },
            enter = slideInVertically(animationSpec = tween(500), initialOffsetY = remember {
                { fullHeight: Int -> fullHeight }
            }),
            exit = slideOutVertically(animationSpec = tween(500), targetOffsetY = remember {
                { fullHeight: Int -> fullHeight }
            })
        ) {
            DialogContent(navController, defaultColor, smartCoins)
        }

        // Runs after every successful composition of this content
        val onContentComposed = remember(scope, channel) {
            {
                // Only scope and channel are remember keys, so the start and end states captured
                // the first time are the ones passed on later runs.
                ConstraintSideEffect(
                    scope,
                    start,
                    end,
                    channel
                )
            }
        }
        // SideEffect runs after the composition has been applied, so ConstraintSideEffect sees the
        // refs and guidelines created in this pass.
        SideEffect(onContentComposed)
    }
}
