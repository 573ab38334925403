package com.meltalio.triviafuncore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

object ReviewConstraint : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        with(p1) {
            centerHorizontallyTo(parent)
            // Only the top is linked, so the element sits 30dp below the parent's top instead of
            // centered vertically.
            top.linkTo(p1.parent.top, margin = 30.dp)
        }
    }
}
