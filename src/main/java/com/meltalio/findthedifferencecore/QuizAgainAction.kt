package com.meltalio.findthedifferencecore

/**
 * Reports the fixed selection "quiz_again" to the callback, together with the stored smartCoins
 * value.
 */
internal class QuizAgainAction(
    private val onUserSelect: (String?, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() = onUserSelect("quiz_again", smartCoins)
}
