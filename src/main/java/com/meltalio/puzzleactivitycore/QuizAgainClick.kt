/*
 * Click handler that calls onUserSelect with the fixed key "quiz_again" and the captured
 * smartCoins.
 */
package com.meltalio.puzzleactivitycore

class QuizAgainClick(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }

}
