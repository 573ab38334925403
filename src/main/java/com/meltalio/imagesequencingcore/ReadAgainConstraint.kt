/*
 * Links an element to all four parent edges, so it sits centered between them. A bottom margin of
 * 90dp or 40dp raises it, and a start margin of 120dp or 80dp moves it right.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ReadAgainConstraint(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit{

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // Both vertical edges are linked, so the element rises by half this margin: 45dp on a
            // large screen, 20dp otherwise.
            bottom.linkTo(
                parent.bottom,
                margin = if (isLargeScreen) 90.dp else 40.dp
            )
            // End is linked at zero margin, so the element moves right by half of this: 60dp on a
            // large screen, 40dp otherwise.
            start.linkTo(
                parent.start,
                margin = if (isLargeScreen) 120.dp else 80.dp
            )
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }

}
