package com.meltalio.triviafuncore

/**
 * Click handler that reports "all_done" together with the coin count it was built with.
 */
class AllDoneClick(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) :
    Function0<Unit> {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }

}
