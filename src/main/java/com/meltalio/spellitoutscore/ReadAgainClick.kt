package com.meltalio.spellitoutscore

/**
 * Function to handle click action for the “Read Again” option.
 *
 * @param onUserSelect Callback triggered when the user selects an action.
 * @param smartCoins Coins passed along with the selection.
 */
class ReadAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        // The callback receives the fixed key "read_again" and the coin count captured at
        // construction.
        onUserSelect("read_again", smartCoins)
    }
}
