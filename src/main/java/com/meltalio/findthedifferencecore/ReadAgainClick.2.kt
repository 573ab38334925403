/*
 * Click handler that forwards the choice "read_again" and the stored smartCoins value to
 * onUserSelect whenever it is invoked.
 */
package com.meltalio.findthedifferencecore

internal class ReadAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int,
) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
