/*
 * Click handler that passes "play_again" and the stored smartCoins value to onUserSelect.
 */
package com.meltalio.counttheobjectscore

internal class PlayAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
