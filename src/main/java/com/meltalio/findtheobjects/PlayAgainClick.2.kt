/*
 * Click action that passes "play_again" and the stored smart coin count to onUserSelect.
 */
package com.meltalio.findtheobjects

class PlayAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
