/*
 * Lays out a trivia end screen inside a ConstraintLayout scope, with a results card, a group of
 * selectable options and an animated coins dialog, each pinned to refs and guidelines that are
 * rebuilt on every invocation. The class serves as the layout's content lambda. Each call writes
 * to contentTracker, resets the scope, recreates the refs and two guidelines, and then emits the
 * three children. Options sit in a Row in portrait and in a Column otherwise, and the quiz option
 * is added only when hasQuiz is true. After emission the scope's helper hash is compared with its
 * value from before the reset, and onHelpersChanged runs in a SideEffect when the two differ.
 */
package com.meltalio.triviafuncore

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition

/**
 * Holds every input the screen needs as constructor fields, so the composable lambda takes no
 * parameters. The state fields dimensionsAvailable, cardWidth, cardHeight and currentLottieIndex
 * are only handed on to the positioning callback or the option composables and are not read here.
 */
private class TriviaFunEndScreenConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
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
    private val hasQuiz: Boolean,
    private val onUserSelect: (String, Boolean) -> Unit,
    private val lottieCompositions: List<LottieComposition?>,
    private val currentLottieIndex: MutableState<Int>,
    private val showDialog: State<Boolean>,
    private val navController: NavController,
    private val defaultColor: Long
) : @androidx.compose.runtime.Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This write happens at the start of every invocation, before the scope is reset, and the
        // stored value is always Unit.
        contentTracker.value = Unit

        // Captured before reset() so that the comparison at the end reflects only the helpers
        // created during this call.
        val previousHelpersHashCode = scope.helpersHashCode
        // Clears the refs and helpers left over from the previous invocation, so createRefs and
        // the guideline calls below start fresh each time.
        scope.reset()
        // cardRef anchors the results card, statsRef the options column and lottieRef the animated
        // dialog.
        val (cardRef, statsRef, lottieRef) = scope.createRefs()
        // Vertical guideline at 55% of the layout width from the start edge; on a 400dp-wide
        // layout it sits 220dp in.
        val startGuideline  = scope.createGuidelineFromStart(0.55f)
        // Horizontal guideline from the top at 0.8 only when the device is foldable and in
        // portrait, and at 0.65 in every other case, so on a 1000px-tall layout it lands at 800px
        // or 650px.
        val endGuideline = scope.createGuidelineFromTop(if(isFoldable.value && isPortrait) 0.8f else 0.65f)

        // Card
        ConstraintLayout(
            modifier = with(scope) {
                Modifier.fillMaxWidth().constrainAs(
                    ref = cardRef,
                    constrainBlock = remember(isPortrait, endGuideline, startGuideline) {
                        // Remembered on orientation and both guidelines, so the constraint block
                        // is rebuilt only when one of those changes and not on every
                        // recomposition.
                        TriviaFunEndScreenConstrain1(isPortrait, endGuideline, startGuideline)
                    }
                )
            }.onGloballyPositioned(
                onGloballyPositioned = remember(dimensionsAvailable) {
                    // Remembered only on the dimensionsAvailable state object. Because
                    // onGloballyPositioned comes before windowInsetsPadding in the chain, the size
                    // it reports includes the system-bar padding.
                    TriviaFunEndScreenConstrain2(
                        dimensionsAvailable,
                        cardWidth,
                        cardHeight
                    )
                }
            ).windowInsetsPadding(WindowInsets.systemBars)
        ) {
            // The card receives the score counts and coin total directly from the constructor
            // fields.
            TriviaFunEndScreenCard(
                textDisplay = textDisplay,
                isPortrait = isPortrait,
                isLargeScreen = isLargeScreen,
                correctAnswers = totalCorrect,
                totalNumberQuestions = totalQuestion,
                smartCoins = smartCoins
            )
        }

        // Selectable options, side by side in portrait and stacked otherwise
        Column(
            modifier = with(scope) {
                // Horizontal padding is 8dp on large screens and 4dp otherwise, applied before
                // fillMaxSize and the system-bar inset padding.
                Modifier.constrainAs(
                    ref = statsRef,
                    constrainBlock = remember(isPortrait, endGuideline, startGuideline) {
                        // Keyed the same way as the card's block, so both blocks are rebuilt
                        // together when orientation or a guideline changes.
                        TriviaFunEndScreenConstrain4(isPortrait, endGuideline, startGuideline)
                    }
                )
            }.padding(
                horizontal = if(isLargeScreen) 8.dp else 4.dp
            ).fillMaxSize().windowInsetsPadding(WindowInsets.systemBars)
        ) {
            if(isPortrait) {
                // Each option wrapper carries weight(1f), so the Row width is split evenly. In a
                // 300dp Row each option gets 100dp with the quiz option present and 150dp without
                // it.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        // All options share the same onUserSelect callback, compositions list and
                        // currentLottieIndex state, so they read and pass on one common animation
                        // index.
                        TriviaFunEndScreenFirstOption(
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentLottieIndex = currentLottieIndex
                        )
                    }
                    // The quiz option is emitted only when hasQuiz is true; dropping it turns the
                    // other two shares from thirds into halves.
                    if(hasQuiz) {
                        ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            TriviaFunEndScreenQuizOption(
                                onUserSelect = onUserSelect,
                                isLargeScreen = isLargeScreen,
                                lottieCompositions = lottieCompositions,
                                smartCoins = smartCoins,
                                currentLottieIndex = currentLottieIndex
                            )
                        }
                    }
                    ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        TriviaFunEndScreenLastOption(
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentLottieIndex = currentLottieIndex
                        )
                    }
                }
            } else {
                // In the non-portrait branch the Column is padded 20dp vertically, and the same
                // weight rule splits the remaining height among the options.
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .padding(vertical = 20.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        TriviaFunEndScreenFirstOption(
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentLottieIndex = currentLottieIndex
                        )
                    }
                    // Same hasQuiz rule as the portrait branch, applied here to height instead of
                    // width.
                    if(hasQuiz) {
                        ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            TriviaFunEndScreenQuizOption(
                                onUserSelect = onUserSelect,
                                isLargeScreen = isLargeScreen,
                                lottieCompositions = lottieCompositions,
                                smartCoins = smartCoins,
                                currentLottieIndex = currentLottieIndex
                            )
                        }
                    }
                    ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        TriviaFunEndScreenLastOption(
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentLottieIndex = currentLottieIndex
                        )
                    }
                }
            }
        }

        // Coins dialog
        AnimatedVisibility(
            visible = (showDialog.value && !notVisibleDialog && smartCoins > 0),
            enter = slideInVertically(
                animationSpec = tween(500, 0),
                initialOffsetY = remember { TriviaFunEndScreenSlideIn() }
            ),
            exit = slideOutVertically(
                animationSpec = tween(500, 0),
                targetOffsetY = remember { TriviaFunEndScreenSlideOut() }
            ),
            modifier = with(scope) {
                // Remembered with no keys, so this constraint block is created once and kept
                // across recompositions.
                Modifier.constrainAs(
                    ref = lottieRef,
                    constrainBlock = remember { TriviaFunEndScreenAnimatedConstrain() }
                )
            }
        ) {
            // The dialog shows only while showDialog is true, notVisibleDialog is false and
            // smartCoins is positive, so with 0 coins it never appears. Entry and exit both slide
            // vertically over 500ms with no delay, and their offset lambdas are remembered once.
            TriviaFunEndScreenDialog(
                navController = navController,
                defaultColor = defaultColor,
                smartCoins = smartCoins
            )
        }


        // The check runs after all refs and guidelines of this call exist, so any change in the
        // helper set since the previous invocation is caught here.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            // SideEffect defers the callback until the composition has been applied, so
            // onHelpersChanged never runs while this content is still composing.
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
