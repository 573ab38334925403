/*
 * Calls onUserSelect with the "all_done" key and the smartCoins count fixed at construction, on
 * every invocation.
 */
package com.meltalio.drawyourdoodlecore

class AllDoneAction(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
