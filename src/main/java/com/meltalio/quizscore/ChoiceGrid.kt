/*
 * Fills a lazy grid with one QuizChoiceCard per shuffled choice, each labelled with a letter by
 * its position. In review mode, the highlighted card comes from the answer saved in QuizViewModel
 * for the current question, and taps do nothing. Otherwise the highlight follows
 * selectedCardIndex, and a tap updates that index along with the selected flags on the question's
 * choices. A card is flagged as correct only in review mode, when its position matches the
 * question's correct index.
 */
package com.meltalio.quizscore

import BeltaRen.Choice
import BeltaRen.Question
import Util.QuizChoiceCard
import Util.QuizViewModel
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ChoiceGrid(
    private val shuffledChoices: List<Choice>,
    private val currentQuestion: Question,
    private val isReviewMode: Boolean,
    private val quizViewModel: QuizViewModel,
    private val selectedCardIndex: MutableState<Int>
) : (androidx.compose.foundation.lazy.grid.LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        grid.itemsIndexed(shuffledChoices) { index, choice ->
            val isCorrectAnswer = index == currentQuestion.correct
            val savedState = if (isReviewMode) { quizViewModel.getQuestionState(quizViewModel.questionIndex) } else null
            val isSelected = if (isReviewMode) { savedState?.selectedIndex == index } else selectedCardIndex.value == index
            // The letter is offset from 'A' by position, so index 2 gives 'C'.
            val optionLetter = ('A' + index)
            val showReview = isReviewMode && isCorrectAnswer
            // The keys hold the MutableState object itself, not its value, so a tap that changes
            // the selection does not rebuild the lambda.
            val onClick = remember(isReviewMode, selectedCardIndex, index, currentQuestion) {
                {
                    if (!isReviewMode) {
                        selectedCardIndex.value = index
                        // Clearing every flag first leaves exactly one choice marked as selected.
                        currentQuestion.choices.forEach { it.selected = false }
                        currentQuestion.choices[index].selected = true
                    }
                }
            }
            QuizChoiceCard(
                choice = choice,
                order = optionLetter,
                selected = isSelected,
                isPreviewMode = isReviewMode,
                isCorrectChoice = showReview,
                onClick = onClick
            )
        }
    }
}
