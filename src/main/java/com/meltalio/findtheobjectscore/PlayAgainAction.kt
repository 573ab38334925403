/*
 * Wraps a no-argument callback that reports a play_again selection along with the captured
 * smartCoins value.
 */
package com.meltalio.findtheobjectscore

internal class PlayAgainAction(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) :
    Function0<Unit> {
    public override operator fun invoke() {
        onUserSelect("play_again", smartCoins);
    }
}
