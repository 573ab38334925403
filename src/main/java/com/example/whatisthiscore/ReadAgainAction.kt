/*
 * Reports a button press as choice "read_again", forwarding the smartCoins value given at
 * construction.
 */
package com.example.whatisthiscore

class ReadAgainAction(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
