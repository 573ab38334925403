/*
 * Click callback that reports the fixed "read_again" key together with smartCoins to onUserSelect.
 */
package com.meltalio.tapandlearnscore

class ReadAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
