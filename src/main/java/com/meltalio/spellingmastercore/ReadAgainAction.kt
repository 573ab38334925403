/*
 * Reports the "read_again" choice, together with the stored smartCoins count, through the supplied
 * callback whenever invoked.
 */
package com.meltalio.spellingmastercore

class ReadAgainAction(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int):() -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
