/*
 * Click handler that passes the fixed "quiz_again" key and the smartCoins value given at
 * construction to onUserSelect.
 */
package com.meltalio.imagesequencingcore

internal class QuizAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {

    override fun invoke() {
        onUserSelect.invoke("quiz_again", smartCoins)
    }
}
