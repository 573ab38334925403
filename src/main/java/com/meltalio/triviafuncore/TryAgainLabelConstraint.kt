package com.meltalio.triviafuncore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

class TryAgainLabelConstraint(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.bottom.linkTo(p1.parent.bottom)
        // With both start and end linked, the element is centered in the space left after this
        // 120dp or 80dp margin.
        p1.start.linkTo(p1.parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
        p1.end.linkTo(p1.parent.end)
        p1.top.linkTo(p1.parent.top)
    }
}
