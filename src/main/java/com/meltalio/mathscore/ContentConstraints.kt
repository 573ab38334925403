/*
 * Constraint block that makes an element fill the region on one side of a guideline. In portrait
 * that region is above the horizontal guideline; otherwise it is the start side of the vertical
 * guideline. Each call reads only the guideline that its branch needs.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

private class ContentConstraints(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Portrait spans the full width and runs from the parent top down to the guideline;
        // fillToConstraints sizes the element to these links rather than to its content.
        if (isPortrait) {
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(horizontalGuideline)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        } else {
            // Landscape spans the full height and runs from the parent start to the vertical
            // guideline.
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(verticalGuideline)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        }
    }
}
