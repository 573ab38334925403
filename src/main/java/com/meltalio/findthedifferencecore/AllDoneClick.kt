/*
 * Click handler reporting "all_done" and the captured smartCoins value to onUserSelect.
 */
package com.meltalio.findthedifferencecore

class AllDoneClick(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) :
    () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
