/*
 * Reports the "quiz_again" choice, together with the stored smartCoins count, through the supplied
 * callback whenever invoked.
 */
package com.meltalio.spellingmastercore

class QuizAgainAction(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int):() -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
