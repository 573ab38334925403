/*
 * When invoked, passes "play_again" and the stored coin count to the callback.
 */
package com.meltalio.quizscore

class PlayAgainAction(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
