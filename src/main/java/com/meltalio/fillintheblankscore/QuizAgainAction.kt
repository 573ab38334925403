/*
 * Click callback that reports the quiz-again choice together with the held smart coin count.
 */
package com.meltalio.fillintheblankscore

private class QuizAgainAction(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
