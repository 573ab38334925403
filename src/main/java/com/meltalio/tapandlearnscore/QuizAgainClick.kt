/*
 * Click callback that reports the fixed "quiz_again" key together with smartCoins to onUserSelect.
 */
package com.meltalio.tapandlearnscore

class QuizAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
