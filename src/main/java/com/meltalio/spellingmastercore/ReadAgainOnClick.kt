/*
 * A no-argument click callback that reports the "read_again" choice together with the coin count
 * fixed at construction.
 */
package com.meltalio.spellingmastercore

class ReadAgainOnClick (
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
): () -> Unit {
    override fun invoke() {
        onUserSelect.invoke("read_again", smartCoins)
    }
}
