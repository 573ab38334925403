package com.meltalio.funwithwordscore

/**
 * smartCoins is fixed when the object is built, so a new instance is needed for a changed count.
 */
class ReadAgainClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : Function0<Unit> {
    override fun invoke() {
        // The "read_again" key is what the receiver sees.
        onUserSelect.invoke("read_again", smartCoins)
    }
}
