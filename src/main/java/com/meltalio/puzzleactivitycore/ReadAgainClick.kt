/*
 * Click handler that forwards the fixed key "read_again" and the stored smartCoins to
 * onUserSelect.
 */
package com.meltalio.puzzleactivitycore

class ReadAgainClick(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }

}
