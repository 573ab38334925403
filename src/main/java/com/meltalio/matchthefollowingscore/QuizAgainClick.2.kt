package com.meltalio.matchthefollowingscore

class QuizAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int) : () -> Unit  {
    /**
     * Reports "quiz_again" with the coin count fixed when this was constructed.
     */
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }

}
