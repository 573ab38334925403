/*
 * Constrains the first of two regions separated by guidelines. In portrait it spans the full width
 * from the parent top down to the horizontal guideline. In landscape it runs from the parent's
 * start edge to the vertical guideline and spans the full height.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * isPortrait decides which guideline is used, and the other one is ignored.
 */
internal class GuidelineConstraintsFirst(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        if (isPortrait) {
            constrainAs.top.linkTo(anchor = constrainAs.parent.top)
            constrainAs.bottom.linkTo(anchor = horizontalGuideline)
            constrainAs.start.linkTo(anchor = constrainAs.parent.start)
            constrainAs.end.linkTo(anchor = constrainAs.parent.end)
            constrainAs.height = androidx.constraintlayout.compose.Dimension.fillToConstraints
            constrainAs.width = androidx.constraintlayout.compose.Dimension.fillToConstraints
        } else {
            // Column Start
            constrainAs.top.linkTo(anchor = constrainAs.parent.top)
            // The landscape branch sets no width or height, so the element keeps its default
            // dimensions instead of filling the column as it does in portrait.
            constrainAs.bottom.linkTo(anchor = constrainAs.parent.bottom)
            constrainAs.start.linkTo(anchor = constrainAs.parent.start)
            constrainAs.end.linkTo(anchor = verticalGuideline)
        }
    }
}
