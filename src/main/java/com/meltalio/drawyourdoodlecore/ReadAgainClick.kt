package com.meltalio.drawyourdoodlecore

/**
 * Click handler that sends "read_again" along with the smartCoins count captured at construction
 * to onUserSelect.
 */
internal class ReadAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("read_again", smartCoins)
    }
}
