package com.meltalio.puzzleactivitycore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ButtonConstraints(
    private val isLargeScreen: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.bottom.linkTo(it.parent.bottom, margin = if (isLargeScreen) 80.dp else 40.dp)
        it.start.linkTo(it.parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)

        // With opposite edges both linked, start and bottom margins shift the button off center.
        it.end.linkTo(it.parent.end)
        it.top.linkTo(it.parent.top)
    }
}
