/*
 * Click handler that passes the "quiz_again" choice together with the smartCoins value given at
 * construction to onUserSelect.
 */
package com.meltalio.fillintheblankscore

internal class QuizAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
