/*
 * Reports a play_again selection with the stored coin count through onUserSelect.
 */
package com.meltalio.imagesequencingcore

internal class PlayAgainAction(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect.invoke("play_again", smartCoins)
    }
}
