/*
 * Turns a two-argument selection callback into a no-argument click handler that reports the
 * "play_again" key with the stored smartCoins.
 */
package com.meltalio.imagesequencingcore

class PlayAgainClick(private val onUserSelect : (key : String, result : Int) -> Unit, private val smartCoins : Int) : () -> Unit{

    override fun invoke() {
        onUserSelect(
            "play_again",
            smartCoins
        )
    }

}
