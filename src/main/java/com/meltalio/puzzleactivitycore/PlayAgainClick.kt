/*
 * A click action that reports the "play_again" choice, with the captured smartCoins count, to
 * onUserSelect.
 */
package com.meltalio.puzzleactivitycore

internal class PlayAgainClick(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : Function0<Unit> {

    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
