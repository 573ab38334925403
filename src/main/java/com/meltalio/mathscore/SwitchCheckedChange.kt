/*
 * Checked-change callback that writes each new switch value into the shared state, so that its
 * readers recompose.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState

private class SwitchCheckedChange(
    private val isSwitchCheckedState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        isSwitchCheckedState.value = isChecked
    }
}
