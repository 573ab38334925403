/*
 * Click handler that passes the fixed choice "quiz_again" and the stored smartCoins value to
 * onUserSelect.
 */
package com.meltalio.drawyourdoodlecore

internal class QuizAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
