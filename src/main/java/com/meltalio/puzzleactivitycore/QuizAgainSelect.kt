/*
 * A no-argument callback that passes "quiz_again" and the stored smartCoins value to onUserSelect.
 */
package com.meltalio.puzzleactivitycore

class QuizAgainSelect(private val onUserSelect: (String, Int) -> Unit, private  val smartCoins: Int): (() -> Unit) {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
