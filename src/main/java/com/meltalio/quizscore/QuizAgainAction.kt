/*
 * When invoked, passes "quiz_again" and the stored coin count to the callback.
 */
package com.meltalio.quizscore

class QuizAgainAction(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
