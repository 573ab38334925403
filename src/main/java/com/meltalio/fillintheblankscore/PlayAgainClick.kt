/*
 * click handler for the Play Again button.
 */
package com.meltalio.fillintheblankscore

internal class PlayAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        // sends the coin count fixed at construction, so every click reports the same value.
        onUserSelect("play_again", smartCoins)
    }
}
