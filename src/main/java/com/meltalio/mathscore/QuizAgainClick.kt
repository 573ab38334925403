/*
 * Click handler that reports "quiz_again" together with the stored coin count.
 */
package com.meltalio.mathscore

class QuizAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
