/*
 * Click action that passes the key "read_again" and the stored smartCoins to onUserSelect.
 */
package com.meltalio.guesswhatcore

class ReadAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
