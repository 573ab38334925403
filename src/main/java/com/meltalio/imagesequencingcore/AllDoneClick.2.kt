package com.meltalio.imagesequencingcore

/**
 * Sends the "all_done" key with the smartCoins value fixed when this is built.
 */
class AllDoneClick(private val onUserSelect : (key : String, result : Int) -> Unit, private val smartCoins : Int): () -> Unit{

    override fun invoke() {
        onUserSelect(
            "all_done",
            smartCoins
        )
    }

}
