/*
 * Click handler that calls onUserSelect with the fixed choice "play_again" and the smartCoins
 * count captured at construction.
 */
package com.meltalio.findthedifferencecore

internal class PlayAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int,
) : () -> Unit {
    override fun invoke() {
       onUserSelect("play_again", smartCoins)
    }
}
