/*
 * Constrains an end-screen element to the region past a guideline and stretches it across that
 * region. In portrait it spans the full width from the horizontal guideline down to the parent
 * bottom. In landscape it spans the full height from the vertical guideline to the parent end.
 */
package com.meltalio.imagesequencingcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class EndScreenGuidelineConstraintB(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        if (isPortrait) {
            constrainAs.top.linkTo(horizontalGuideline)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            // fillToConstraints sizes the element to the space between its linked anchors rather
            // than to its content.
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        } else {
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.start.linkTo(verticalGuideline)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        }
    }
}
