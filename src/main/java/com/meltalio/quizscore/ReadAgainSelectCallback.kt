/*
 * Each invocation passes the key "read_again" and the stored smartCoins to onUserSelect.
 */
package com.meltalio.quizscore

class ReadAgainSelectCallback(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
