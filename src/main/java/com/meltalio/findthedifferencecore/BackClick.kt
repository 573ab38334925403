/*
 * Notifies the injected back handler each time this callable is invoked.
 */
package com.meltalio.findthedifferencecore

internal class BackClick(
    private val onFindTheDifferenceStartBack: OnFindTheDifferenceStartBack
) : () -> Unit {
    override operator fun invoke() {
        onFindTheDifferenceStartBack.FindTheDifferenceStartBack()
    }
}
