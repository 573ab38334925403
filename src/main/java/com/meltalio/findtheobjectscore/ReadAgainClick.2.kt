/*
 * When invoked, passes the fixed key "read_again" and the captured smartCoins value to
 * onUserSelect.
 */
package com.meltalio.findtheobjectscore

internal class ReadAgainClick (
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
    ): Function0<Unit> {
    override fun invoke(
    ) {
        onUserSelect("read_again", smartCoins)
    }
}
