/*
 * Click callback that passes the fixed key "quiz_again" and the captured smartCoins value to
 * onUserSelect.
 */
package com.meltalio.funwithwordscore

class QuizAgainClick(private val onUserSelect: (String,Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again",smartCoins)
    }
}
