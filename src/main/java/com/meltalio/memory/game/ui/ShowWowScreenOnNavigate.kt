/*
 * Navigation callback that sets showWowScreen to true. HorizontalPagerContent passes it as
 * onNavigateNext.
 */
package com.meltalio.memory.game.ui

import androidx.compose.runtime.MutableState

internal class ShowWowScreenOnNavigate(
    private val showWowScreen: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showWowScreen.value = true
    }
}
