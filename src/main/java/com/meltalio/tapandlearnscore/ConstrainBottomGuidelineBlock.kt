/*
 * Constrains an element to the region past a guideline: below the horizontal guideline in
 * portrait, or from the vertical guideline to the end edge otherwise. Both sizes use
 * fillToConstraints, so the element stretches to its four anchors instead of wrapping its content.
 */
package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainBottomGuidelineBlock(private val isPortrait : Boolean, private val horizontalGuideline : ConstraintLayoutBaseScope.HorizontalAnchor, private val verticalGuideline : ConstraintLayoutBaseScope.VerticalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // Only one of the two guidelines is linked on each call, chosen by isPortrait, and the
        // other anchor goes unused.
        if (isPortrait) {
            constrainScope.top.linkTo(horizontalGuideline)
            constrainScope.bottom.linkTo(constrainScope.parent.bottom)
            constrainScope.start.linkTo(constrainScope.parent.start)
            constrainScope.end.linkTo(constrainScope.parent.end)
            constrainScope.width = Dimension.fillToConstraints
            constrainScope.height = Dimension.fillToConstraints
        } else {
            constrainScope.top.linkTo(constrainScope.parent.top)
            constrainScope.start.linkTo(verticalGuideline)
            constrainScope.bottom.linkTo(constrainScope.parent.bottom)
            constrainScope.end.linkTo(constrainScope.parent.end)
            constrainScope.width = Dimension.fillToConstraints
            constrainScope.height = Dimension.fillToConstraints
        }
    }
}
