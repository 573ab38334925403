/*
 * Builds one screen of a guessing quiz as ConstraintLayout content, with four stacked blocks: an
 * audio bar at the top, the question image, the letter-choice panel and a hint button at the
 * bottom. All state arrives through the constructor and is passed down to the child composables.
 * Some children get plain values; others get the MutableState holders so they can change them.
 * Each call to invoke resets the scope, recreates the references and declares the children. After
 * composition it publishes a ConstraintSet built from the scope, either as the start and end pair
 * or through the channel.
 */
package com.meltalio.guesswhatcore

import BelsaVik.GuessWhatsQuizMaster
import BelsaVik.Question
import Util.GuessWhatViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Holds every value one quiz screen needs, so the composable body can be invoked with no
 * arguments. The MutableState fields are shared with the children, while clickedPositions and
 * incorrectClicks are read-only sets taken as they were at construction.
 */
class GuessWhatQuestionConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val defaultColor: Color,
    private val isPlaying: MutableState<Boolean>,
    private val onGuessWhatComplete: OnGuessWhatComplete,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val currentQuestion: Question,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val alphabetChoices: List<String>,
    private val underscores: MutableState<String>,
    private val remainingTries: MutableState<Int>,
    private val backgroundColors: MutableState<List<Color>>,
    private val correctColor: Color,
    private val clickedPositions: Set<Int>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val incorrectClicks: Set<Int>,
    private val wrongResources: List<Int>,
    private val wrongColor: Color,
    private val clickedStates: MutableState<List<Boolean>>,
    private val isRevealed: MutableState<Boolean>,
    private val borderColors: MutableState<List<Color>>,
    private val textColors: MutableState<List<Color>>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val guessWhat: GuessWhatsQuizMaster?,
    private val guessWhatViewModel: GuessWhatViewModel,
    private val isLastHintClick: Boolean,
    private val hintClickCount: MutableState<Int>,
    private val hideCards: MutableState<Boolean>,
    private val currentIndex: MutableState<Int>,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val navController: NavController
) {

    // Must be called from composition; every pass rebuilds the constraints from scratch, so
    // references from an earlier pass are never reused.
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit // reassigned so the measure policy recomposes along with the content

        // Sets the source to Content only when nothing has recorded a source yet, so an existing
        // value is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears what the previous pass declared, so the constrainAs blocks below describe this
        // pass alone before the set is built from the scope.
        scope.reset()
        // Destructures four fresh references in order: top bar, image area, letter panel and hint
        // bar. The links below depend on each block using the matching name.
        val (containNavigationConstrain, containerAlphabetComponent, containerColumnComponent, messageConstraint) = scope.createRefs()

        with(scope) {
            // Top bar is 70 dp tall on large screens and 50 dp otherwise. It is pinned to the
            // parent's top, spans the parent's start to end, and hosts the audio control.
            ConstraintLayout(
                modifier = Modifier
                    .height(if (isLargeScreen) 70.dp else 50.dp)
                    .constrainAs(containNavigationConstrain) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .background(defaultColor)
            ) {
                AudioContent(
                    isPlaying = isPlaying,
                    mediaPlayer = mediaPlayer,
                    onGuessWhatComplete = onGuessWhatComplete,
                    isLargeScreen = isLargeScreen
                )
            }

            // Image section hangs from the top bar's bottom, so its vertical position follows the
            // top bar's height. It is centered horizontally by linking both sides to the parent.
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(containerAlphabetComponent) {
                        top.linkTo(containNavigationConstrain.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .background(defaultColor)
            ) {
                Row(
                    modifier = Modifier
                        .wrapContentSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ){
                    Box (
                        modifier = Modifier.wrapContentSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Receives both a resource id and an image URL from the current question,
                        // centered inside a Box that wraps its size.
                        LoadImage(
                            imageRes = currentQuestion.imageRes,
                            masterImageUrl = currentQuestion.questionImageUrl,
                            isLargeScreen = isLargeScreen,
                            contentDescription = "Question Image",
                            modifier = Modifier
                        )
                    }
                }
            }

            // Middle panel sits between the image section's bottom and the hint bar's top. It sets
            // no start or end links, unlike the other three blocks, so its horizontal placement
            // falls to the layout defaults.
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(containerColumnComponent) {
                        top.linkTo(containerAlphabetComponent.bottom)
                        bottom.linkTo(messageConstraint.top)
                    }
                    .padding(if (isLargeScreen) 8.dp else 4.dp)
            ) {
                // Most state is passed as a snapshot (.value), so the panel reads it but cannot
                // write it back; only isPlaying and mediaPlayer go in as holders. Reading .value
                // here also subscribes this body, so a change to any of those states recomposes
                // it.
                GuessWhatQuizMask(
                    isLargeScreen = isLargeScreen,
                    defaultColor = defaultColor,
                    isLandscape = isLandscape,
                    screenWidthDp = screenWidthDp,
                    alphabetChoices = alphabetChoices,
                    isPlaying = isPlaying,
                    correctAnswer = currentQuestion.correctAnswer,
                    underscores = underscores.value,
                    remainingTries = remainingTries.value,
                    buttonBgColors = backgroundColors.value,
                    bgColor = correctColor,
                    clickedIndices = clickedPositions, // Use positions here
                    soundResources = soundResources,
                    context = context,
                    incorrectClicks = incorrectClicks,
                    wrongResources = wrongResources,
                    wrongColor = wrongColor,
                    clickedStates = clickedStates.value,
                    isRevealed = isRevealed.value,
                    buttonBorderColors = borderColors.value,
                    buttonTextColor = textColors.value,
                    mPlayer = mediaPlayer
                )
            }

            // Bottom bar uses the same 70/50 dp height rule as the top bar. It is anchored to the
            // parent's bottom, and its top links to the middle panel's bottom, mirroring the
            // panel's own link to it.
            ConstraintLayout(
                modifier = Modifier
                    .height(if (isLargeScreen) 70.dp else 50.dp)
                    .constrainAs(messageConstraint) {
                        top.linkTo(containerColumnComponent.bottom)
                        bottom.linkTo(parent.bottom)
                    }
                    .background(defaultColor)
            ) {
                // Unlike the panel, this button gets the holders themselves, such as remaining
                // tries, underscores, colors, clicked states and current index. It can therefore
                // change quiz state that the panel then reads on the next recomposition.
                // hintsRemaining is fed from selectedCardNumber.
                BottomHintButton(
                    mSize = mSize,
                    hintsRemaining = selectedCardNumber,
                    guessWhat = guessWhat,
                    guessWhatViewModel = guessWhatViewModel,
                    isLastHintClick = isLastHintClick,
                    bgColor = defaultColor,
                    isLargeScreen = isLargeScreen,
                    isPlaying = isPlaying,
                    hintClickCount = hintClickCount,
                    remainingTries = remainingTries,
                    underscores = underscores,
                    currentQuestion = currentQuestion,
                    hideCards = hideCards,
                    buttonBgColors = backgroundColors,
                    alphabetChoices = alphabetChoices,
                    correctBackgroundColor = correctColor,
                    clickedStates = clickedStates,
                    clickedIndices = clickedPositions,
                    soundResources = soundResources,
                    context = context,
                    incorrectClicks = incorrectClicks,
                    wrongResources = wrongResources,
                    wrongColor = wrongColor,
                    currentIndex = currentIndex,
                    hasPlayedAudio = hasPlayedAudio,
                    navController = navController,
                    borderColors = borderColors,
                    textColors = textColors,
                    mediaPlayer = mediaPlayer,
                    isRevealed = isRevealed
                )
            }
        }

        // Publishes the constraints built by this pass to the layout
        SideEffect {
            // Builds the set from the same scope object, so it reflects exactly the constrainAs
            // blocks declared in this pass.
            val newConstraintSet = ConstraintSetForInlineDsl(scope)
            // On the first pass, while either endpoint is unset, start gets this set and end is
            // pointed at the same object. Both endpoints then match and there is nothing to
            // transition between.
            if (start.value == null || end.value == null) {
                start.value = newConstraintSet
                end.value = start.value
            } else {
                // Later passes hand the set to the channel instead of writing start or end.
                // trySend returns at once rather than suspending, which fits a SideEffect block
                // that cannot suspend.
                channel.trySend(newConstraintSet)
            }
        }
    }
}
