/*
 * Click handler that passes the "all_done" choice and the stored smartCoins count to onUserSelect.
 */
package com.meltalio.counttheobjectscore

class AllDoneClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
