/*
 * A no-argument callback object that forwards every call to the view model's clearLines.
 */
package com.meltalio.mathscore

import MathUtil.MathViewModel

class ClearLinesAction(
    private val triviaFunViewModel: MathViewModel,
) : () -> Unit {
    override fun invoke() {
        triviaFunViewModel.clearLines()
    }
}
