/*
 * Forwards a back action to the given handler's onQuizClickBack.
 */
package com.meltalio.quizscore

class QuizBackNavigation(
    private val onQuizComplete: OnQuizComplete, ) : () -> Unit {
    override fun invoke() {
        onQuizComplete.onQuizClickBack()
    }
}
