/*
 * Links an element to all four parent edges, so it sits centered between them. The bottom margin,
 * 50dp or 40dp, lifts it slightly. The start margin, 120dp or 80dp, moves it right.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class EndScreenFooterConstraint (private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit{

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // Both vertical edges are linked, so the element moves up by half this margin: 25dp on
            // a large screen, 20dp otherwise.
            bottom.linkTo(
                parent.bottom,
                margin = if (isLargeScreen) 50.dp else 40.dp
            )
            // With end linked at zero margin, the element moves right by half this margin: 60dp on
            // a large screen, 40dp otherwise.
            start.linkTo(
                parent.start,
                margin = if (isLargeScreen) 120.dp else 80.dp
            )
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }

}
