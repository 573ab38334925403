/*
 * Pins an element to all four parent edges, with margins chosen by screen size. The vertical bias
 * keeps it at the top of the space between its anchors.
 */
package com.meltalio.mathscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class AllDoneButtonConstraints(
    private val isLargeScreen: Boolean
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            bottom.linkTo(parent.bottom, margin = (if (isLargeScreen) 80f else 40f).dp)
            start.linkTo(parent.start, margin = (if (isLargeScreen) 120 else 80).dp)
            end.linkTo(parent.end, margin = 0.dp)
            top.linkTo(parent.top, margin = (if (isLargeScreen) 50 else 5).dp)
            // Top and bottom are both linked, so a bias of 0 puts the element against its top
            // anchor instead of centering it.
            verticalBias = 0f
        }

    }

}
