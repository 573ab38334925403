/*
 * Each invocation reports the key "review" with the stored smartCoins.
 */
package com.meltalio.quizscore

class ReviewSelectCallback(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("review", smartCoins)
    }
}
