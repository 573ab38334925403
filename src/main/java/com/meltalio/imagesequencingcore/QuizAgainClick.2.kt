package com.meltalio.imagesequencingcore

/**
 * Sends the "quiz_again" key with the smartCoins value fixed when this is built.
 */
class QuizAgainClick(private val onUserSelect : (key : String, result : Int) -> Unit, private val smartCoins : Int) : () -> Unit{

    override fun invoke() {
        onUserSelect(
            "quiz_again",
            smartCoins
        )
    }

}
