/*
 * Positions a composable on the far side of the same guidelines used by
 * FindTheObjectEndConstraint1. In portrait it runs from the horizontal guideline down to the
 * parent's bottom across the full width. In landscape it runs from the vertical guideline to the
 * parent's end over the full height. In both orientations width and height fill the constrained
 * area.
 */
package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class FindTheObjectEndConstraint3(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) :
    Function1<ConstrainScope, Unit> {
    public override operator fun invoke(constrainScope: ConstrainScope) {
        if (this.isPortrait) {
            constrainScope.top.linkTo(horizontalGuideline);
            constrainScope.bottom.linkTo(constrainScope.parent.bottom);
            constrainScope.start.linkTo(constrainScope.parent.start);
            constrainScope.end.linkTo(constrainScope.parent.end);
            constrainScope.width = Dimension.fillToConstraints;
            constrainScope.height = Dimension.fillToConstraints;
        } else {
            constrainScope.top.linkTo(constrainScope.parent.top);
            constrainScope.start.linkTo(verticalGuideline);
            constrainScope.bottom.linkTo(constrainScope.parent.bottom);
            constrainScope.end.linkTo(constrainScope.parent.end);
            constrainScope.width = Dimension.fillToConstraints;
            constrainScope.height = Dimension.fillToConstraints;
        }
    }
}
