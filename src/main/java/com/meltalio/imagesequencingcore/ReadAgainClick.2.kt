package com.meltalio.imagesequencingcore

/**
 * Sends the "read_again" key with the smartCoins value fixed when this is built.
 */
class ReadAgainClick(private val onUserSelect : (key : String, result : Int) -> Unit, private val smartCoins : Int) : () -> Unit{

    override fun invoke() {
        onUserSelect(
            "read_again",
            smartCoins
        )
    }

}
