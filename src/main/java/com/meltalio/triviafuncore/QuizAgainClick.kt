/*
 * Invoking this forwards the "quiz_again" choice and the stored smartCoins value to onUserSelect.
 */
package com.meltalio.triviafuncore

class QuizAgainClick(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
