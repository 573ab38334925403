/*
 * Reports a button press as choice "play_again", forwarding the smartCoins value given at
 * construction.
 */
package com.example.whatisthiscore

class PlayAgainAction(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
