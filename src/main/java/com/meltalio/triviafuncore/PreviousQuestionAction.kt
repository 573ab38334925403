/*
 * Lambda that steps back one question and restores the answer state saved for it.
 */
package com.meltalio.triviafuncore

import GarleRo.TriviaFunViewModel
import androidx.compose.runtime.MutableState

val PreviousQuestionAction = { isFirstQuestion : Boolean, currentQuestionIndex : MutableState<Int>, triviaFunViewModel : TriviaFunViewModel, selectedCardIndex : MutableState<Int?>, isCardSelected : MutableState<Boolean>, isCorrectAnswerSelected : MutableState<Boolean>  ->
    if (!isFirstQuestion) {
        // The local index and the view model's index are moved separately, so they stay equal only
        // if both calls run.
        currentQuestionIndex.value--
        triviaFunViewModel.PreviousQuestions()
        // This reads questionIndex after PreviousQuestions() has run, so that call must come
        // first. The card selection, answered flag and correctness then come from the saved state
        // of the earlier question.
        var questionState = triviaFunViewModel.getQuestionState(triviaFunViewModel.questionIndex)
        selectedCardIndex.value = questionState.selectedIndex
        isCardSelected.value = questionState.isAnswered
        isCorrectAnswerSelected.value = questionState.isCorrect

    }
}
