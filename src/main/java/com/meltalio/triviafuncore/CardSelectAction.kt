/*
 * Handles a tap on an answer card. Outside review mode it marks the chosen option as the only
 * selected one, updates the shared Compose selection states and reports the answer to the view
 * model.
 */
package com.meltalio.triviafuncore

import CyveRo.Question
import GarleRo.TriviaFunViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class CardSelectAction(   private val isReviewModeState: State<Boolean>,
                          private val selectedCardIndex: MutableState<Int?>,
                          private val index: Int,
                          private val currentQuestion: Question,
                          private val isCardSelected: MutableState<Boolean>,
                          private val isCorrectAnswerSelected: MutableState<Boolean>,
                          private val isCorrectAnswer: Boolean,
                          private val triviaFunViewModel: TriviaFunViewModel)
    : () -> Unit {
    override fun invoke() {
        // In review mode a tap changes nothing.
        if (!isReviewModeState.value) {
            selectedCardIndex.value = index
            // Clearing every option first means a later tap on another card replaces the earlier
            // choice.
            currentQuestion.choices.option.forEach { it.selected = false }
            currentQuestion.choices.option[index].selected = true
            isCardSelected.value = true
            isCorrectAnswerSelected.value = isCorrectAnswer
            triviaFunViewModel.setQuestionState(
                triviaFunViewModel.questionIndex,
                index,
                isCorrectAnswer,
                currentQuestion.correct)
        }
    }
}
