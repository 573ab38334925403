package com.meltalio.triviafuncore

/**
 * Click handler that reports "quiz_again" with the coin count captured at construction.
 */
class QuizAgainClick(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) :
    Function0<Unit> {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }

}
