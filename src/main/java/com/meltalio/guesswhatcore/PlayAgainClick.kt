/*
 * Click action that passes the key "play_again" and the stored smartCoins to onUserSelect.
 */
package com.meltalio.guesswhatcore

class PlayAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
