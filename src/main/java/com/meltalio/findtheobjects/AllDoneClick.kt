/*
 * Click handler that reports "all_done" with the coin count fixed at construction.
 */
package com.meltalio.findtheobjects

// When All Done Clicked?
class AllDoneClick (

    private val onUserSelect: (String, Int) -> Unit,

    private val smartCoins: Int,

) : Function0<Unit> {

    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }

}
