/*
 * Zero-argument callback that reports the "play_again" choice with the stored coin count.
 */
package com.meltalio.spellitoutscore

internal class PlayAgainAction(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int,
) : Function0<Unit> {

    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
