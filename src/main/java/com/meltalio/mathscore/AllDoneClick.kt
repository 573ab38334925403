/*
 * Adapts a two-argument callback into a no-argument click handler that reports "all_done" with
 * smartCoins.
 */
package com.meltalio.mathscore

class AllDoneClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
