/*
 * Reports the "all_done" choice, together with the stored smartCoins count, through the supplied
 * callback whenever invoked.
 */
package com.meltalio.spellingmastercore

class AllDoneAction(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int):() -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
