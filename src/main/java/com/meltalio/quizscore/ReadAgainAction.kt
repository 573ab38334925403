/*
 * When invoked, passes "read_again" and the stored coin count to the callback.
 */
package com.meltalio.quizscore

class ReadAgainAction(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
