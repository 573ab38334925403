/*
 * Click handler that calls onUserSelect with set id 0 and the stored smartCoins.
 */
package com.meltalio.counttheobjectscore

class CountTheObjectsSelectAction(
    private val onUserSelect: (setId: Int, smartCoins: Int) -> Unit,
    private val smartCoins: Int,
) : () -> Unit {
    override fun invoke() {
        onUserSelect(0, smartCoins)
    }
}
