/*
 * A no-argument action that passes "quiz_again" and the coin count fixed at construction to the
 * callback.
 */
package com.meltalio.tapandlearnscore

class QuizAgainAction(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
