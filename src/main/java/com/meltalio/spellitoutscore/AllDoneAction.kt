/*
 * Click handler forwarding the "all_done" choice and smartCoins to onUserSelect.
 */
package com.meltalio.spellitoutscore

class AllDoneAction(
    val onUserSelect: (String, Int) -> Unit,
    val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
