/*
 * Moves on to the next question or, on the last one, navigates to the end screen. The route gets
 * the score fixed at construction, the question count and true.
 */
package com.meltalio.quizscore

import BeltaRen.Question
import Util.QuizScreens
import Util.QuizViewModel
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class NextOrFinish(
    private val isLastQuestion: Boolean,
    private val currentQuestionIndex: MutableState<Int>,
    private val quizViewModel: QuizViewModel,
    private val navController: NavController,
    private val totalScore: Int,
    private val shuffledQuestions: List<Question>,
) : () -> Unit {
    override fun invoke() {
        if (!isLastQuestion) {
            // The local index and the view model's question are advanced together, so the two stay
            // in step.
            currentQuestionIndex.value++
            quizViewModel.nextQuestion()
        } else {
            navController.navigate(
                QuizScreens.EndScreen.createRoute(totalScore, shuffledQuestions.size, true)
            )
        }
    }
}
