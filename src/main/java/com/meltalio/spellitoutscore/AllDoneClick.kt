package com.meltalio.spellitoutscore

/**
 * Function to handle click action for the “All Done”
 *
 * @param onUserSelect Callback that defines what happens when the user makes a selection.
 * @param smartCoins Coins passed along with the selection.
 */
class AllDoneClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        // The callback receives the fixed key "all_done" and the coin count captured at
        // construction.
        onUserSelect("all_done", smartCoins)
    }
}
