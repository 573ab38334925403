/*
 * Zero-argument callback that forwards each call to onMathStartBack.MathStartBack.
 */
package com.meltalio.mathscore

private class MathStartBackAction(
    private val onMathStartBack: OnMathStartBack,
) : () -> Unit {
    override fun invoke() {
        onMathStartBack.MathStartBack()
    }
}
