package com.meltalio.quizscore

/**
 * Click action that forwards to [OnQuizStartBack.QuizStartBack].
 */
internal class QuizStartBackAction(private val onQuizStartBack: OnQuizStartBack) :
    Function0<Unit> {

    /**
     * Calls QuizStartBack on every click; repeated taps are not filtered.
     */
    override fun invoke() {
        this.onQuizStartBack.QuizStartBack()
    }
}
