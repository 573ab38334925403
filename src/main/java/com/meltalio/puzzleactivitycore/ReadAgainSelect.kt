/*
 * A no-argument callback that reports "read_again" together with the stored smartCoins value.
 */
package com.meltalio.puzzleactivitycore

class ReadAgainSelect(private val onUserSelect: (String, Int) -> Unit, private  val smartCoins: Int): (() -> Unit) {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
