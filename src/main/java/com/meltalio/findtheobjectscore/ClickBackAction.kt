/*
 * Wraps the completion callback's back handler as a plain no-argument click function.
 */
package com.meltalio.findtheobjectscore

internal class ClickBackAction(
    private val onFindTheObjectsComplete: OnFindTheObjectsComplete
) : Function0<Unit> {
    override fun invoke() {
        onFindTheObjectsComplete.onFindTheObjectsClickBack()
    }
}
