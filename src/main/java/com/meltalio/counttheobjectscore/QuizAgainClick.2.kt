package com.meltalio.counttheobjectscore

/**
 * Reports the "quiz_again" choice with the coin count fixed at construction.
 */
class QuizAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit by ({ onUserSelect("quiz_again", smartCoins) })
