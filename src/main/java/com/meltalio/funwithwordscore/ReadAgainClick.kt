/*
 * Click callback that passes the fixed key "read_again" and the captured smartCoins value to
 * onUserSelect.
 */
package com.meltalio.funwithwordscore

class ReadAgainClick(private val onUserSelect: (String,Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again",smartCoins)
    }
}
