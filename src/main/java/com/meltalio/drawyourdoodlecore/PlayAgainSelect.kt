/*
 * A callback that reports a play_again choice to onUserSelect, together with the coin count
 * captured at construction.
 */
package com.meltalio.drawyourdoodlecore

class PlayAgainSelect internal constructor(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
