/*
 * No-argument click handler that passes "review" and smartCoins to onUserSelect.
 */
package com.meltalio.mathscore

class ReviewClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        onUserSelect("review", smartCoins)
    }
}
