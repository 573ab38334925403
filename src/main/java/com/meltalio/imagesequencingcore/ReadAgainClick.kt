/*
 * Click handler that passes the fixed "read_again" key and the smartCoins value given at
 * construction to onUserSelect.
 */
package com.meltalio.imagesequencingcore

internal class ReadAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {

    override fun invoke() {
        onUserSelect.invoke("read_again", smartCoins)
    }
}
