package com.meltalio.drawyourdoodlecore

/**
 * Click handler that reports the choice "all_done" together with the smartCoins count it was built
 * with.
 */
internal class AllDoneClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
