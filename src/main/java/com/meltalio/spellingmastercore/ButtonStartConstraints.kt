/*
 * Pins a composable to all four parent edges, with a start margin of 120.dp on large screens and
 * 60.dp otherwise, so it centres in the width left after that margin.
 */
package com.meltalio.spellingmastercore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class ButtonStartConstraints(
    private val isLargeScreen: Boolean
) : Function1<androidx.constraintlayout.compose.ConstrainScope, Unit> {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // The margin applies to the start side only, so the element sits off-centre relative to
        // the full parent width.
        constrainAs.start.linkTo(
            constrainAs.parent.start,
            margin = if (isLargeScreen) 120.dp else 60.dp
        )

        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
