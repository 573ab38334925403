/*
 * Click callback that reports the fixed "play_again" key together with smartCoins to onUserSelect.
 */
package com.meltalio.tapandlearnscore

class PlayAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
