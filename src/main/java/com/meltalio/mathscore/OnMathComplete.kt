package com.meltalio.mathscore

/**
 * Single-method callback; the implementer decides what a back click does.
 */
interface OnMathComplete {
    fun onMathClickBack()
    // The last question is done: the implementer goes on to the end.
    fun onBackToHome(isComplete: Boolean)
}
