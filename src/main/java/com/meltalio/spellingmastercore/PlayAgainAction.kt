/*
 * Callback that reports the play_again choice with the coin count fixed at construction.
 */
package com.meltalio.spellingmastercore

class PlayAgainAction(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : Function0<Unit> {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
