/*
 * Click handler that reports the choice "all_done" to onUserSelect, passing along the smartCoins
 * value it was constructed with.
 */
package com.meltalio.findthedifferencecore

internal class AllDoneClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int,
) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
