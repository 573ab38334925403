/*
 * Reports a "play_again" choice to onUserSelect, together with the coin count captured at
 * construction.
 */
package com.meltalio.fillintheblankscore

internal class PlayAgainAction(
    private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
