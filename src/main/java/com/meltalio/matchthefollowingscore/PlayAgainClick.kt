/*
 * Click handler that reports a "play_again" choice with the coin count captured at construction.
 */
package com.meltalio.matchthefollowingscore

class PlayAgainClick(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int):Function0<Unit> {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }

}
