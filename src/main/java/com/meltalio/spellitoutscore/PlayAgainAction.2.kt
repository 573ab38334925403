/*
 * Click handler forwarding the "play_again" choice and smartCoins to onUserSelect.
 */
package com.meltalio.spellitoutscore

class PlayAgainAction(
    val onUserSelect: (String, Int) -> Unit,
    val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
