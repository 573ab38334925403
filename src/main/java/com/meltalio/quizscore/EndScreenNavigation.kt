/*
 * A no-argument action that opens the end screen using values captured when the action is built.
 */
package com.meltalio.quizscore

import BeltaRen.Question
import Util.QuizScreens
import androidx.navigation.NavController

class EndScreenNavigation(
    private val navController: NavController,
    private val totalScore: Int,
    private val shuffledQuestions: List<Question>,
) : () -> Unit {
    override fun invoke() {
        // The route carries the total score, the question count taken from the list size, and a
        // fixed true flag.
        navController.navigate(
            QuizScreens.EndScreen.createRoute(totalScore, shuffledQuestions.size, true)
        )
    }
}
