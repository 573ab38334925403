/*
 * Click handler that passes the fixed key "all_done" and the stored smartCoins to onUserSelect.
 */
package com.meltalio.puzzleactivitycore

class AllDoneClick(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }

}
