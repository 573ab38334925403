/*
 * click handler for the All Done button.
 */
package com.meltalio.fillintheblankscore

internal class AllDoneClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        // sends the coin count fixed at construction, so every click reports the same value.
        onUserSelect("all_done", smartCoins)
    }
}
