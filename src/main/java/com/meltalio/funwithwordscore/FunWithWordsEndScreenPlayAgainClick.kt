/*
 * Click handler for the play-again label that reports the fixed action "play_again" with the coin
 * count captured when it was built.
 */
package com.meltalio.funwithwordscore

internal class FunWithWordsEndScreenPlayAgainClick(
    private val onUserSelect: (action: String, smartCoin: Int) -> Unit,
    private val smartCoins: Int
)
    : () -> Unit {
    override fun invoke() {
        onUserSelect("play_again", smartCoins)
    }
}
