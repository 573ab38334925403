/*
 * Click handler that sets shouldNavigateNext to true. Repeated clicks just write true again.
 */
package com.meltalio.memory.game.ui

import androidx.compose.runtime.MutableState

internal class ShouldNavigateNextOnClick(
    private val shouldNavigateNext: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        shouldNavigateNext.value = true
    }
}
