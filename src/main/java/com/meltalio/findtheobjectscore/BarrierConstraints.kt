/*
 * Places one element as a square pinned to the parent's start and top, and chooses its far edge by
 * orientation. In landscape it ends at the vertical anchor passed as horizontalBarrier. In
 * portrait it spans the parent's width and its bottom stops at verticalBarrier.
 */
package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class BarrierConstraints(
    private val isLandscape: Boolean,
    private val horizontalBarrier: ConstraintLayoutBaseScope.VerticalAnchor,
    private val verticalBarrier: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        if (isLandscape) {
            with(constrainAs) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(horizontalBarrier)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
                // Width fills the space between the links, and the 1:1 ratio makes the height
                // match it, so the element stays square.
                height = Dimension.ratio("1:1")
            }
        } else {
            with(constrainAs) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(verticalBarrier)
                width = Dimension.fillToConstraints
                height = Dimension.ratio("1:1")
            }
        }
    }
}
