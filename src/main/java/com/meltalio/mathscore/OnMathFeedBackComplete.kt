/*
 * Single-method callback an implementer supplies to receive onMathClickBack.
 */
package com.meltalio.mathscore

interface OnMathFeedBackComplete {
    fun onMathClickBack()
}
