/*
 * Click handler that reports the "quiz_again" choice to onUserSelect with the captured smartCoins
 * count.
 */
package com.meltalio.findtheobjectscore

class QuizAgainClick(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect.invoke("quiz_again", smartCoins)
    }
}
