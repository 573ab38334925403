/*
 * Click handler that passes the fixed "all_done" key and the smartCoins value given at
 * construction to onUserSelect.
 */
package com.meltalio.imagesequencingcore

internal class AllDoneClick(
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int
) : () -> Unit {

    override fun invoke() {
        onUserSelect.invoke("all_done", smartCoins)
    }
}
