/*
 * Click handler sending "quiz_again" plus the captured smartCoins value to onUserSelect.
 */
package com.meltalio.findthedifferencecore

class QuizAgainClick(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) :
    () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
