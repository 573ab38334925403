/*
 * Each invocation forwards the key "all_done" and the stored smartCoins to onUserSelect.
 */
package com.meltalio.quizscore

class AllDoneSelectCallback(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }

}
