/*
 * Constrains a square element that sits left of horizontalBarrier in landscape and above
 * verticalBarrier in portrait.
 */
package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

private class SquareBarrierConstraints(
    private val isLandscape: Boolean,
    private val horizontalBarrier: ConstraintLayoutBaseScope.VerticalAnchor,
    private val verticalBarrier: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        if (isLandscape) {
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.top.linkTo(constrainAs.parent.top)
            // The width runs from the parent's start to the barrier; because top and bottom are
            // both linked to the parent, the square is centred vertically.
            constrainAs.end.linkTo(horizontalBarrier)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.width = Dimension.fillToConstraints
            // A 1:1 ratio derives the height from the filled width, so 300px of width gives 300px
            // of height.
            constrainAs.height = Dimension.ratio("1:1")
        } else {
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.top.linkTo(constrainAs.parent.top)
            // In portrait, the square takes the full parent width, and the barrier, not the parent
            // edge, bounds its bottom.
            constrainAs.bottom.linkTo(verticalBarrier)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.ratio("1:1")
        }
    }
}
