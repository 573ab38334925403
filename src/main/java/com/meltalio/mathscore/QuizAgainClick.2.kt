package com.meltalio.mathscore

/**
 * Click handler that reports a "quiz_again" selection together with the coins.
 */
internal class QuizAgainClick(
    private val onUserSelect: (selection:String,coin:Int)->Unit,
    private val smartCoins: Int
) : Function0<Unit> {
    /**
     * Reports the coin count captured at construction; a changed count needs a new instance.
     */
    override operator fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
