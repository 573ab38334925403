/*
 * When invoked, passes "all_done" and the stored coin count to the callback.
 */
package com.meltalio.quizscore

class AllDoneAction(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
