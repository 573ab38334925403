package com.meltalio.spellingmastercore

/**
 * Sends "play_again" with the coin count fixed when this action was built, not read at click time.
 */
class PlayAgainAction(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int):() -> Unit {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
