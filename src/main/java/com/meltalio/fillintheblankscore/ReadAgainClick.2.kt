/*
 * click handler for the Read Again button.
 */
package com.meltalio.fillintheblankscore

internal class ReadAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        // sends the coin count fixed at construction, so every click reports the same value.
        onUserSelect("read_again", smartCoins)
    }
}
