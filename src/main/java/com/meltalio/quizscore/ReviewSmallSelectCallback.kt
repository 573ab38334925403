/*
 * Sends the same "review" key as ReviewSelectCallback, along with the stored coin count.
 */
package com.meltalio.quizscore

class ReviewSmallSelectCallback(private val onUserSelect: (String, Int) -> Unit, private val smartCoins: Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("review", smartCoins)
    }
}
