/*
 * Positions a composable inside a ConstraintLayout on the start side of a guideline. In portrait
 * it runs from the parent's top down to the horizontal guideline across the full width, and both
 * dimensions stretch to fill that area. In landscape it runs the parent's full height from the
 * parent's start to the vertical guideline.
 */
package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class FindTheObjectEndConstraint1(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) :
    Function1<ConstrainScope, Unit> {
    public override operator fun invoke(constrainScope: ConstrainScope) {
        if (this.isPortrait) {
            constrainScope.top.linkTo(constrainScope.parent.top);
            constrainScope.bottom.linkTo(horizontalGuideline);
            constrainScope.start.linkTo(constrainScope.parent.start);
            constrainScope.end.linkTo(constrainScope.parent.end);
            constrainScope.height = Dimension.fillToConstraints;
            constrainScope.width = Dimension.fillToConstraints;
        } else {
            constrainScope.top.linkTo(constrainScope.parent.top);
            constrainScope.bottom.linkTo(constrainScope.parent.bottom);
            constrainScope.start.linkTo(constrainScope.parent.start);
            constrainScope.end.linkTo(verticalGuideline);
        }
    }
}
