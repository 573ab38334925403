/*
 * Click lambda that passes the key "all_done" and the captured smartCoins to onUserSelect.
 */
package com.meltalio.matchthefollowingscore

// Click handler/interaction
private class AllDoneClick(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
