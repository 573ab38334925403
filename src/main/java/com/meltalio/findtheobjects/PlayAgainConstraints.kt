/*
 * Anchors an element to every parent edge, adding a start margin of 120dp or 80dp and a bottom
 * margin of 50dp or 40dp by screen size.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

// Play Again Anchors
class PlayAgainConstraints (

    private val isLargeScreen: Boolean,

    ) : Function1<ConstrainScope, Unit> {

    override fun invoke(constraintLayoutScope: ConstrainScope)
    {
        constraintLayoutScope.bottom.linkTo(
            anchor = constraintLayoutScope.parent.bottom,
            margin = if (isLargeScreen) 50.dp else 40.dp)
        // End is also linked with no margin, so the element centers in the width left after this
        // margin: 120dp shifts it 60dp toward the end.
        constraintLayoutScope.start.linkTo(
            anchor = constraintLayoutScope.parent.start,
            margin = if (isLargeScreen) 120.dp else 80.dp)
        constraintLayoutScope.end.linkTo(anchor = constraintLayoutScope.parent.end)
        constraintLayoutScope.top.linkTo(anchor = constraintLayoutScope.parent.top)
    }

}
