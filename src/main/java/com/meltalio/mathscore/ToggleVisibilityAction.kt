/*
 * Flips a shared Boolean state on each call, so repeated calls alternate between shown and hidden.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState

internal class ToggleVisibilityAction(private val isVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isVisible.value = !isVisible.value

    }
}
