/*
 * Click handler that passes "quiz_again" and the smartCoins value fixed at construction to
 * onUserSelect.
 */
package com.example.whatisthiscore

class QuizAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
