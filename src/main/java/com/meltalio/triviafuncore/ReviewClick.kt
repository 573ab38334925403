/*
 * Invoking this forwards the "review" choice and the stored smartCoins value to onUserSelect.
 */
package com.meltalio.triviafuncore

class ReviewClick(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("review", smartCoins)
    }
}
