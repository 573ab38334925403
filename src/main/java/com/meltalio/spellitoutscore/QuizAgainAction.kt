/*
 * Click handler forwarding the "quiz_again" choice and smartCoins to onUserSelect.
 */
package com.meltalio.spellitoutscore

class QuizAgainAction(
    val onUserSelect: (String, Int) -> Unit,
    val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
