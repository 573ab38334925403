/*
 * Click action that reports the "all_done" choice, along with the coin count captured at
 * construction, to onUserSelect.
 */
package com.meltalio.findtheobjects

class AllDoneClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
