package com.meltalio.counttheobjectscore

/**
 * Sends the fixed key "all_done" with the smartCoins value fixed when this is built.
 */
internal class AllDoneClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
