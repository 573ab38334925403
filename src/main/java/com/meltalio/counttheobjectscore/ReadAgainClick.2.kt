package com.meltalio.counttheobjectscore

/**
 * Sends the fixed key "read_again" with the smartCoins value fixed when this is built.
 */
internal class ReadAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
