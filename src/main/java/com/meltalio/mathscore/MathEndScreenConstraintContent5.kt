/*
 * Lays out the end screen of a math quiz inside an existing ConstraintLayout scope. It places a
 * score card, a group of buttons and a coin dialog around two guidelines: in portrait the card
 * sits above the buttons, and in landscape it sits to their left. Calling the instance marks
 * contentTracker, resets the scope, builds refs and guidelines, and composes the three parts. Once
 * composition is committed it calls onHelpersChanged if the scope's helper hash moved. The card's
 * measured pixel size goes back to the caller through cardWidthDelegate, cardHeightDelegate and
 * dimensionsAvailable, and every button shares currentVisibleLottieIndexDelegate and
 * lottieCompositions.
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
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieComposition

/**
 * Content of the math end screen's constraint layout.
 * It includes the score card, the Row or Column with buttons (review, try again, all done) and the coin dialog.
 */
class MathEndScreenConstraintContent5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val notVisibleDialog: Boolean,
    private val smartCoins: Int,
    private val isFoldableDelegate: State<Boolean>,
    private val cardWidthDelegate: MutableState<Int>,
    private val cardHeightDelegate: MutableState<Int>,
    private val textDisplay: String,
    private val totalCorrect: Int,
    private val totalQuestion: Int,
    private val isSwitchChecked: Boolean,
    private val review: String,
    private val hasQuiz: Boolean,
    private val tryAgain: String,
    private val visibleButtons: List<String>,
    private val onUserSelect: (String, Int) -> Unit,
    private val lottieCompositions: List<LottieComposition>,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
    private val showDialogDelegate: State<Boolean>,
    private val navController: NavController,
    private val defaultColor: Long,
) {
    /**
     * Because invoke is a composable operator, the instance is called like a function from inside
     * the ConstraintLayout content. The order matters: write the tracker, snapshot the hash,
     * reset, and only then create refs and guidelines, so every recomposition builds its
     * constraints from a fresh scope.
     */
    @Composable
    operator fun invoke() {
        // Signal the layout that its content was recomposed
        contentTracker.value = Unit
        // The hash is read before reset so that, once all guidelines and constraints below are
        // rebuilt, the new hash can be compared with it at the end of this method.
        val currentHashCode = scope.helpersHashCode
        scope.reset()

        // Create references for constraining the UI elements
        val (card, rowButtons, coinDialog) = scope.createRefs()

        // Create guidelines for positioning elements
        val horizontalGuideline =
            scope.createGuidelineFromStart(0.55f)
        // The start guideline sits at 55% of the parent width and the top guideline at 65% of its
        // height, or 80% on a large foldable screen; on a 1000px-tall parent that puts the top
        // line at 650px, or 800px.
        val verticalGuideline =
            scope.createGuidelineFromTop(
                if (isLargeScreen && isFoldableDelegate.value)
                    0.8f
                else 0.65f
            )

        // Score card, placed by the guidelines
        val rowModifier = with(scope) {
            // The card is always anchored to the parent's top and start. In portrait it spans the
            // full width down to the top guideline, and in landscape it spans the full height
            // across to the 55% guideline.
            Modifier.fillMaxWidth()
                .constrainAs(card) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    if (isPortrait) {
                        bottom.linkTo(verticalGuideline)
                        end.linkTo(parent.end)
                    } else {
                        bottom.linkTo(parent.bottom)
                        end.linkTo(horizontalGuideline)
                    }
                }
        }
        // onGloballyPositioned comes before windowInsetsPadding, so the reported size includes the
        // system bar padding. The flag is set after both sizes, so a reader that checks
        // dimensionsAvailable finds the sizes already written.
        ConstraintLayout(modifier = rowModifier
            .onGloballyPositioned { coordinates ->
                cardWidthDelegate.value = coordinates.size.width
                cardHeightDelegate.value = coordinates.size.height
                dimensionsAvailable.value = true
            }
            .windowInsetsPadding(WindowInsets.systemBars)) {
            // The score card gets the same screen flags plus the score values and coin count to
            // display.
            ScoreCard(isPortrait, isLargeScreen, textDisplay, totalCorrect, totalQuestion, smartCoins)
        }

        // Buttons area, placed by the guidelines
        val buttonsAreaModifier = with(scope) {
            // The buttons area mirrors the card and always reaches the parent's end and bottom. In
            // portrait it fills the width below the top guideline, and in landscape it fills the
            // height to the right of the 55% guideline.
            Modifier.constrainAs(rowButtons) {
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                if (isPortrait) {
                    top.linkTo(verticalGuideline)
                    start.linkTo(parent.start)
                } else {
                    top.linkTo(parent.top)
                    start.linkTo(horizontalGuideline)
                }
            }
        }
        // Horizontal padding is 8dp on large screens and 4dp otherwise; it is applied before
        // fillMaxSize, so it eats into the constrained area rather than adding to it.
        Column(
            modifier = buttonsAreaModifier
                .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp)
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {
            val buttonModifier = Modifier.fillMaxWidth()
            // Portrait places the buttons side by side; each slot carries weight 1f, so the slots
            // that are composed split the row width equally.
            if (isPortrait) {
                Row(
                    modifier = buttonModifier, horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The review button's position in visibleButtons is passed to ReviewButton;
                    // the other buttons receive the same kind of lookup as buttonStartDelay.
                    val visibleButtonPosition = getVisibleButtonPosition(
                        visibleButtons,
                        review
                    )

                    // The review slot's visibility follows isSwitchChecked, so flipping the switch
                    // animates the review button in or out.
                    AnimatedVisibility(
                        visible = isSwitchChecked,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .height(
                                if (isLargeScreen) 120.dp
                                else 90.dp
                            )
                    ) {
                        // ReviewButton takes its arguments by position, so their order must match
                        // its parameter list.
                        ReviewButton(
                            isLargeScreen,
                            onUserSelect,
                            smartCoins,
                            visibleButtonPosition,
                            lottieCompositions,
                            currentVisibleLottieIndexDelegate
                        )
                    }

                    // Try again is composed only when hasQuiz is true; without it the row holds
                    // just review and all done.
                    if (hasQuiz) {
                        val visibleButtonPosition2 = getVisibleButtonPosition(
                            visibleButtons,
                            tryAgain
                        )

                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .height(
                                    if (isLargeScreen) 120.dp
                                    else 90.dp
                                )
                        ) {
                            TryAgainButton(
                                buttonStartDelay = visibleButtonPosition2,
                                isLargeScreen = isLargeScreen,
                                onUserSelect = onUserSelect,
                                smartCoins = smartCoins,
                                lottieCompositions = lottieCompositions,
                                currentVisibleLottieIndexDelegate = currentVisibleLottieIndexDelegate
                            )
                        }
                    }

                    // All done is looked up with the literal key "all_done", while review and try
                    // again use keys passed in through the constructor.
                    val visibleButtonPosition3 =
                        getVisibleButtonPosition(
                            visibleButtons,
                            "all_done"
                        )

                    // The all done slot is composed unconditionally, in both orientations.
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .height(
                                if (isLargeScreen) 120.dp
                                else 90.dp
                            )
                    ) {
                        AllDoneButton(
                            buttonStartDelay = visibleButtonPosition3,
                            isLargeScreen = isLargeScreen,
                            onUserSelect = onUserSelect,
                            smartCoins = smartCoins,
                            lottieCompositions = lottieCompositions,
                            currentVisibleLottieIndexDelegate = currentVisibleLottieIndexDelegate
                        )
                    }
                }
            } else {
                // Landscape stacks the buttons. There is always 40dp of vertical padding, plus
                // 70dp on every side when the switch is off; the review button is then hidden, so
                // the remaining buttons sit 110dp from top and bottom and 70dp from the sides.
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .padding(vertical = 40.dp)
                        .padding(if (!isSwitchChecked) 70.dp else 0.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Get Review button position and create it (only visible when switch is checked)
                    val reviewPosition = getVisibleButtonPosition(visibleButtons, review)
                    // Landscape slots are 80dp tall on small screens, against 90dp in portrait;
                    // large screens use 120dp in both orientations.
                    AnimatedVisibility(
                        visible = isSwitchChecked,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .height(if (isLargeScreen) 120.dp
                                       else 80.dp)
                    ) {
                        ReviewButton(
                            isLargeScreen,
                            onUserSelect,
                            smartCoins,
                            reviewPosition,
                            lottieCompositions,
                            currentVisibleLottieIndexDelegate
                        )
                    }

                    // Try Again button is only shown if hasQuiz is true
                    if (hasQuiz) {
                        // Get Try Again button position and create it
                        val tryAgainPosition = getVisibleButtonPosition(visibleButtons, tryAgain)
                        // This slot matches the portrait try again slot except for the
                        // small-screen height.
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .height(if (isLargeScreen) 120.dp
                                           else 80.dp)
                        ) {
                            // Named arguments keep this call independent of TryAgainButton's
                            // parameter order.
                            TryAgainButton(
                                buttonStartDelay = tryAgainPosition,
                                isLargeScreen = isLargeScreen,
                                onUserSelect = onUserSelect,
                                smartCoins = smartCoins,
                                lottieCompositions = lottieCompositions,
                                currentVisibleLottieIndexDelegate = currentVisibleLottieIndexDelegate
                            )
                        }
                    }

                    // Get All Done button position and create it
                    val allDonePosition = getVisibleButtonPosition(
                        visibleButtons,
                        "all_done"
                    )
                    // As in portrait, the all done slot does not depend on hasQuiz or the switch.
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .height(if (isLargeScreen) 120.dp
                                       else 80.dp)
                    ) {
                        // The same Lottie list and shared index delegate go to every button here
                        // too, so all of them read and update one visible-animation index.
                        AllDoneButton(
                            buttonStartDelay = allDonePosition,
                            isLargeScreen = isLargeScreen,
                            onUserSelect = onUserSelect,
                            smartCoins = smartCoins,
                            lottieCompositions = lottieCompositions,
                            currentVisibleLottieIndexDelegate = currentVisibleLottieIndexDelegate
                        )
                    }
                }
            }
        }

        // Coin dialog is shown only when requested, not suppressed and coins were earned
        val showDialog = showDialogDelegate.value && !notVisibleDialog && smartCoins > 0

        // The dialog is pinned only to the parent's top. With showDialogDelegate true,
        // notVisibleDialog false and smartCoins 0, it stays hidden. When shown, it slides down
        // from one full height above its spot over 500ms, so a 300px-tall dialog starts at -300px,
        // and it leaves the same way.
        AnimatedVisibility(
            visible = showDialog,
            modifier = with(scope) { Modifier.constrainAs(coinDialog) { top.linkTo(parent.top) } },
            enter = slideInVertically(
                initialOffsetY = { fullHeight -> -fullHeight },
                animationSpec = tween(500)
            ),
            exit = slideOutVertically(
                targetOffsetY = { fullHeight -> -fullHeight },
                animationSpec = tween(500)
            )
        ) {
            // DialogContent receives the navController, so navigation can start from the dialog.
            DialogContent(navController, defaultColor, smartCoins)
        }

        // Only trigger the SideEffect when helpers hash code actually changes
        if (currentHashCode != scope.helpersHashCode) {
            // SideEffect runs only after this composition is applied, so onHelpersChanged fires
            // after the new guidelines and constraints are in place, never midway through building
            // them.
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
