/*
 * Constraint block that links a ConstraintLayout child to all four parent edges, with bottom and
 * start margins that depend on screen size.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class AllDoneConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // With both top and bottom linked, the child sits midway between the parent top and
            // the bottom margin: 50 dp on large screens, 40 dp otherwise.
            bottom.linkTo(parent.bottom, margin = (if (isLargeScreen) 50 else 40).dp)
            // With the end linked at zero margin, the 120 or 80 dp start margin pushes the centred
            // child toward the end edge.
            start.linkTo(parent.start, margin = (if (isLargeScreen) 120 else 80).dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
