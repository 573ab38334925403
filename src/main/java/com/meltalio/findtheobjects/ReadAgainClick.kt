/*
 * Click callback that passes "read_again" and the smartCoins value fixed at construction to
 * onUserSelect, so later coin changes are not reflected.
 */
package com.meltalio.findtheobjects

// When Read Again Clicked?
class ReadAgainClick(

    private val onUserSelect: (String, Int) -> Unit,

    private val smartCoins: Int,

    ) : Function0<Unit> {

    override fun invoke() {

        onUserSelect(
            "read_again",
            smartCoins
        )

    }

}
