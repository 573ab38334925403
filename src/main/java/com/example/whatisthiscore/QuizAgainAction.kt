/*
 * Reports a button press as choice "quiz_again", forwarding the smartCoins value given at
 * construction.
 */
package com.example.whatisthiscore

class QuizAgainAction(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
