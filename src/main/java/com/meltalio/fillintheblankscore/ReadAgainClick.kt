/*
 * Click handler that forwards the "read_again" choice and the smartCoins value captured at
 * construction to onUserSelect.
 */
package com.meltalio.fillintheblankscore

internal class ReadAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
