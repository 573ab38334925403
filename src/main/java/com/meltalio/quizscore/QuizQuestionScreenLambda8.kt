/*
 * Captures the arguments of a quizQuestionScreenContentCall call and repeats that call on each
 * invoke with a composer and flags. It stores the same fourteen values as the class in
 * QuizQuestionScreenLambda10.kt but forwards them to a different function.
 */
package com.meltalio.quizscore

import BeltaRen.QuizQuiz
import Screen.QuizScreenClassifier
import Util.QuizViewModel
import androidx.compose.runtime.Composer
import androidx.navigation.NavController

internal class QuizQuestionScreenLambda8(
    private val controller: NavController,
    private val value: String,
    private val quiz: QuizQuiz,
    private val complete: OnQuizComplete?,
    private val timeRemaining: Long,
    private val screenClassifier: QuizScreenClassifier,
    private val quizViewModel: QuizViewModel,
    private val incorrectColor: String,
    private val isBackPressEnabled: Boolean,
    private val isQuitForSubmit: Boolean,
    private val retryCount: Int,
    private val noOfQuestionItemPerRow: Int,
    private val quizQuestionViewMode: Int,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The captured changed value and the invoke-time changedFlags are both forwarded. Their
        // order must match quizQuestionScreenContentCall's parameters, or values of the same type
        // would be swapped.
        quizQuestionScreenContentCall(
            controller,
            value,
            quiz,
            complete,
            timeRemaining,
            screenClassifier,
            quizViewModel,
            incorrectColor,
            isBackPressEnabled,
            isQuitForSubmit,
            retryCount,
            noOfQuestionItemPerRow,
            quizQuestionViewMode,
            changed,
            composer,
            changedFlags
        )
    }

}
