/*
 * Makes an element fill the region on one side of a guideline within its parent. In portrait it
 * spans the full width, from the parent's top down to the horizontal guideline. Otherwise it spans
 * the full height, from the parent's start to the vertical guideline.
 */
package com.meltalio.drawyourdoodlecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ResponsiveConstraints(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        if (isPortrait) {
            constraintScope.top.linkTo(constraintScope.parent.top)
            constraintScope.bottom.linkTo(horizontalGuideline)
            constraintScope.start.linkTo(constraintScope.parent.start)
            constraintScope.end.linkTo(constraintScope.parent.end)
            // fillToConstraints sizes the element by its anchors, not by its content, in both
            // branches.
            constraintScope.width = Dimension.fillToConstraints
            constraintScope.height = Dimension.fillToConstraints
        } else {
            constraintScope.top.linkTo(constraintScope.parent.top)
            constraintScope.bottom.linkTo(constraintScope.parent.bottom)
            constraintScope.start.linkTo(constraintScope.parent.start)
            constraintScope.end.linkTo(verticalGuideline)
            constraintScope.width = Dimension.fillToConstraints
            constraintScope.height = Dimension.fillToConstraints
        }
    }
}
