/*
 * Click action that passes the key "quiz_again" and the stored smartCoins to onUserSelect.
 */
package com.meltalio.guesswhatcore

class QuizAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
