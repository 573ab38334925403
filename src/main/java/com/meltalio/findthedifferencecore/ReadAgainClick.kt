/*
 * Click handler passing "read_again" and the stored smartCoins value to onUserSelect.
 */
package com.meltalio.findthedifferencecore

class ReadAgainClick(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) :
    () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
