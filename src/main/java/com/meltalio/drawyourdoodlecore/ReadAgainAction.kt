/*
 * Calls onUserSelect with the "read_again" key and the smartCoins count fixed at construction, on
 * every invocation.
 */
package com.meltalio.drawyourdoodlecore

class ReadAgainAction(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
