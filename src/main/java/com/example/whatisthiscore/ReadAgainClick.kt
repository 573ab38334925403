/*
 * Click handler that passes the read_again choice and the stored smartCoins to onUserSelect.
 */
package com.example.whatisthiscore

class ReadAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
