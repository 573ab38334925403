package com.meltalio.spellitoutscore

/**
 * Function to handle click action for the “Quiz Again”
 *
 * @param onUserSelect Callback that defines what happens when the user makes a selection.
 * @param smartCoins Coins passed along with the selection.
 */
class QuizAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        // The callback receives the fixed key "quiz_again" and the coin count captured at
        // construction.
        onUserSelect("quiz_again", smartCoins)
    }
}
