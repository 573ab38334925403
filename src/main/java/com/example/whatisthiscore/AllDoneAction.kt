/*
 * Reports a button press as choice "all_done", passing the stored smartCoins.
 */
package com.example.whatisthiscore

class AllDoneAction(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done", smartCoins)
    }
}
