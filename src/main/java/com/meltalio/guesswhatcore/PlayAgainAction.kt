/*
 * Click callback that reports the fixed key play_again together with the captured smartCoins.
 */
package com.meltalio.guesswhatcore

internal class PlayAgainAction(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int,
) : () -> Unit {
    override fun invoke() {
        onUserSelect.invoke("play_again", smartCoins)
    }
}
