/*
 * Forwards the "all_done" choice and the stored coin count to onUserSelect.
 */
package com.meltalio.matchthefollowingscore

class AllDoneOnClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
): (() -> Unit) {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
