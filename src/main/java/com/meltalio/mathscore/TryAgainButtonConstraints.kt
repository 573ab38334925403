/*
 * Pins an element to all four parent edges, with margins chosen by screen size, and keeps it at
 * the top of its vertical space.
 */
package com.meltalio.mathscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class TryAgainButtonConstraints(
    private val isLargeScreen: Boolean
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // A large screen gets a 90dp bottom margin and a small one 40dp. The all done button
            // uses 80dp for large screens.
            bottom.linkTo(parent.bottom, margin = (if (isLargeScreen) 90 else 40).dp)
            start.linkTo(parent.start, margin = (if (isLargeScreen) 120 else 80).dp)
            end.linkTo(parent.end, margin = 0.dp)
            top.linkTo(parent.top, margin = (if (isLargeScreen) 50 else 5).dp)
            verticalBias = 0f
        }

    }

}
