/*
 * Click callback that reports the "play_again" choice with the stored coin count.
 */
package com.meltalio.tapandlearnscore

class PlayAgainClickHandler(private val onUserSelect : (String, Int)->Unit, private val smartCoins : Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("play_again",smartCoins)
    }
}
