/*
 * Click action that forwards "read_again" and the captured coin count to onUserSelect.
 */
package com.meltalio.findtheobjects

class ReadAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
