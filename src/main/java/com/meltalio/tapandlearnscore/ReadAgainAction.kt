/*
 * Calling this action sends "read_again" and the stored coin count to the callback it was built
 * with.
 */
package com.meltalio.tapandlearnscore

class ReadAgainAction(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
