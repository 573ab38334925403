/*
 * Click handler that reports the "all_done" choice, with the smartCoins value fixed at
 * construction, to onUserSelect.
 */
package com.meltalio.fillintheblankscore

internal class AllDoneClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
