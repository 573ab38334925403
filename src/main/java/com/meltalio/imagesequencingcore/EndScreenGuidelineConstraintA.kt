package com.meltalio.imagesequencingcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class EndScreenGuidelineConstraintA(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {

    /**
     * Portrait fills full width from the parent top down to the horizontal guideline. Landscape
     * links parent top, bottom and start to the vertical guideline and is stretched to those
     * anchors.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        if (isPortrait) {
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(horizontalGuideline)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.height = Dimension.fillToConstraints
            constrainAs.width = Dimension.fillToConstraints
        } else {
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(verticalGuideline)
            constrainAs.height = Dimension.fillToConstraints
            constrainAs.width = Dimension.fillToConstraints
        }
    }
}
