/*
 * Attaches a child to every parent edge, adding bottom and start margins that grow on large
 * screens.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class PlayAgainLayoutConstraint(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            bottom.linkTo(parent.bottom, margin = (if (isLargeScreen) 50 else 40).dp)
            // With no end margin, the child is centered in the space to the right of the start
            // inset.
            start.linkTo(parent.start, margin = (if (isLargeScreen) 120 else 80).dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
