/*
 * Click callback that passes the fixed key "all_done" and the captured smartCoins value to
 * onUserSelect.
 */
package com.meltalio.funwithwordscore

class AllDoneClick(private val onUserSelect: (String,Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("all_done",smartCoins)
    }
}
