/*
 * Links an element to all four parent edges, so it is centered in the space left after its
 * screen-dependent bottom and start margins.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class PlayAgainConstraints (
    private val isLargeScreen: Boolean,
    ): Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // Large screens get a bottom margin of 80 dp and a start margin of 120 dp; others get 40
        // dp and 80 dp.
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, (if (isLargeScreen) 80 else 40).dp)
        constrainAs.start.linkTo(constrainAs.parent.start, (if (isLargeScreen) 120 else 80).dp)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
