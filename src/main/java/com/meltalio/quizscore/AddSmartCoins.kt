/*
 * Reports earned smart coins through the caller's selection callback, tagged "add_points".
 */
package com.meltalio.quizscore

internal suspend fun addSmartCoins(onUserSelect: (String, Int) -> Unit, smartCoins: Int) {
    onUserSelect.invoke("add_points", smartCoins)
}
