/*
 * Click handler that reports the "play_again" choice with its stored smartCoins count.
 */
package com.meltalio.findthedifferencecore

internal class PlayAgainAction(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
