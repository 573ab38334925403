/*
 * Wraps the back-click callback as a no-argument function that calls onMathClickBack.
 */
package com.meltalio.mathscore

import kotlin.jvm.functions.Function0

internal class BackClickAction(private val onMathComplete: OnMathComplete) : Function0<Unit> {
    override fun invoke() {
        onMathComplete.onMathClickBack()
    }
}
