/*
 * Fills a lazy grid with one MathChoiceCard per shuffled option, serving as the grid's content
 * lambda. A tap counts only while the visibility state is true. Outside review mode, it writes the
 * choice to the shared states, the question's option flags and the view model. The switch state
 * then decides whether a right-or-wrong sound plays. Cards report their measured heights into one
 * shared maximum.
 */
package com.meltalio.mathscore

import VelleLor.Option
import VelleLor.Question
import MathUtil.MathChoiceCard
import MathUtil.MathViewModel
import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState

internal class ChoiceGridContent constructor(
    private val shuffledChoices: List<Option>,
    private val currentQuestion: Question,
    private val selectedCardIndex: MutableState<Int>,
    private val isReviewMode: Boolean,
    private val isVisibleState: MutableState<Boolean>,
    private val isCardSelected: MutableState<Boolean>,
    private val isCorrectAnswerSelected: MutableState<Boolean>,
    private val triviaFunViewModel: MathViewModel,
    private val isSwitchChecked: MutableState<Boolean>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val mPath: String,
    private val type: String,
    private val maxCardHeightState: MutableState<Int>
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        scope.items(shuffledChoices.size) { index ->
            val option = shuffledChoices[index]
            // correct is 1-based and index is 0-based, so correct = 2 matches index 1, shown as
            // letter 'B'.
            val isCorrectAnswer = (index + 1) == currentQuestion.correct
            MathChoiceCard(
                option = option,
                optionLetter = ('A' + index),
                isSelected = selectedCardIndex.value == index,
                isReviewMode = isReviewMode,
                isCorrectAnswer = isCorrectAnswer,
                onClick = {
                    if (isVisibleState.value) {
                        if (!isReviewMode) {
                            selectedCardIndex.value = index

                            // Every flag is cleared before this one is set, so only one option
                            // stays marked after a changed answer.
                            currentQuestion.choices.options.forEach { it.selected = false }
                            currentQuestion.choices.options[index].selected = true
                            isCardSelected.value = true
                            isCorrectAnswerSelected.value = isCorrectAnswer
                            triviaFunViewModel.setQuestionState(
                                triviaFunViewModel.questionIndex, index, isCorrectAnswer, currentQuestion.correct
                            )
                        }
                        // This check sits outside the review-mode block, so taps in review mode
                        // still play a sound while the switch is off.
                        if(!isSwitchChecked.value) {
                            if (isCorrectAnswer) {
                                playMoveSound(soundResources, context)
                            } else {
                                playErrorSound(wrongResources, context)
                            }
                        }
                    }
                },
                mPath = mPath,
                type = type,
                isSwitchChecked = isSwitchChecked.value,
                maxCardHeight = maxCardHeightState.value,
                onHeightChange = { intrinsicHeight ->
                    // This runs when a card is measured
                    if (intrinsicHeight > maxCardHeightState.value) {
                        maxCardHeightState.value = intrinsicHeight
                    }
                }
            )
        }
    }
}
