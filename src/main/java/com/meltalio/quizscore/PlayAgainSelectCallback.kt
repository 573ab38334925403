/*
 * Every invocation calls onUserSelect with the key "play_again" and the stored smartCoins.
 */
package com.meltalio.quizscore

class PlayAgainSelectCallback(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }

}
