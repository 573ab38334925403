/*
 * Builds a constraint block for a panel placed after a barrier. In portrait it sits below
 * verticalBarrier at the parent's full width; otherwise it starts at horizontalBarrier and takes
 * the parent's full height.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

fun PuzzleLevelPortraitConstraints(
    isPortrait: Boolean,
    verticalBarrier: ConstraintLayoutBaseScope.HorizontalAnchor,
    horizontalBarrier: ConstraintLayoutBaseScope.VerticalAnchor,
): (ConstrainScope) -> Unit {
    // The returned lambda captures isPortrait and both anchors when this function runs, so a
    // change of orientation needs a fresh call to take effect.
    return { constrainAs ->
        if (isPortrait) {
            constrainAs.top.linkTo(verticalBarrier)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        } else {
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.start.linkTo(horizontalBarrier)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints

        }
    }
}
