/*
 * When invoked, passes the fixed key "play_again" and the captured smartCoins value to
 * onUserSelect.
 */
package com.meltalio.findtheobjectscore

internal class PlayAgainClick (
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
    ): Function0<Unit> {
    override fun invoke(
    ) {
        onUserSelect("play_again", smartCoins)
    }
}
