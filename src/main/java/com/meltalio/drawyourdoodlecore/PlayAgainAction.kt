/*
 * Calls onUserSelect with the "play_again" key and the smartCoins count fixed at construction, on
 * every invocation.
 */
package com.meltalio.drawyourdoodlecore

class PlayAgainAction(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
