/*
 * Each invocation hands onUserSelect the key "quiz_again" and the stored smartCoins.
 */
package com.meltalio.quizscore

class QuizAgainSelectCallback(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
