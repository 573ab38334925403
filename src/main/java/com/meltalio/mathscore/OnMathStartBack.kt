/*
 * Single-method callback; MathStartBack takes no arguments and returns nothing.
 */
package com.meltalio.mathscore

interface OnMathStartBack {
    fun MathStartBack()
}
