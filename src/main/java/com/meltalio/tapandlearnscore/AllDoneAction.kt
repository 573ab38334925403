/*
 * When invoked with no arguments, calls the given callback with "all_done" and the coin count
 * captured at construction.
 */
package com.meltalio.tapandlearnscore

class AllDoneAction(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
