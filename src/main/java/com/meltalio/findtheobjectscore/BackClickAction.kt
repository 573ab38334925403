/*
 * Adapts the start-screen back callback to a no-argument function: each invoke makes one
 * FindTheObjectsStartBack call.
 */
package com.meltalio.findtheobjectscore

internal class BackClickAction(
    private val onFindTheObjectsStartStartBack: OnFindTheObjectsStartBack
) : Function0<Unit> {
    operator override fun invoke() {
        onFindTheObjectsStartStartBack.FindTheObjectsStartBack()
    }
}
