/*
 * Click handler forwarding the "read_again" choice and smartCoins to onUserSelect.
 */
package com.meltalio.spellitoutscore

class ReadAgainAction(
    val onUserSelect: (String, Int) -> Unit,
    val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
