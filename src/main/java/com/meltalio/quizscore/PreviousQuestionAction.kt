/*
 * Moves the quiz back one question by decrementing the shared index state, then notifying the view
 * model.
 */
package com.meltalio.quizscore

import Util.QuizViewModel
import androidx.compose.runtime.MutableState

class PreviousQuestionAction(
    private val currentQuestionIndex: MutableState<Int>,
    private val quizViewModel: QuizViewModel,
) : () -> Unit {
    override fun invoke() {
        currentQuestionIndex.value -= 1
        quizViewModel.PreviousQuestions()
    }
}
