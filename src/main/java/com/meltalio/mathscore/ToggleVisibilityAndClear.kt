/*
 * A callback that flips a shared Boolean state and then clears the view model's lines, so two
 * calls restore visibility but clear twice.
 */
package com.meltalio.mathscore

import MathUtil.MathViewModel
import androidx.compose.runtime.MutableState

class ToggleVisibilityAndClear(
    private val triviaFunViewModel: MathViewModel,
    private val isVisibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isVisibleState.value = !isVisibleState.value
        triviaFunViewModel.clearLines()
    }
}
