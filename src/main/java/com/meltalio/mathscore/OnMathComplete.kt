package com.meltalio.mathscore

/**
 * Single-method callback; the implementer decides what a back click does.
 */
interface OnMathComplete {
    fun onMathClickBack()
}
