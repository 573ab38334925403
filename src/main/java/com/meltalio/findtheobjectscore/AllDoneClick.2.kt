/*
 * When invoked, passes the fixed key "all_done" and the captured smartCoins value to onUserSelect.
 */
package com.meltalio.findtheobjectscore

internal class AllDoneClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
): Function0<Unit> {
    override fun invoke(
    ) {
        onUserSelect("all_done", smartCoins)
    }
}
