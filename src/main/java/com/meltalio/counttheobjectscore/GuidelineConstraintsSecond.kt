/*
 * Constrains the second of two regions separated by guidelines. In portrait it covers the area
 * from the horizontal guideline down to the parent bottom. In landscape it covers the area from
 * the vertical guideline to the parent's end edge. Both branches stretch the element to fill the
 * space between its anchors.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Given the same guidelines as GuidelineConstraintsFirst, the two regions meet edge to edge at the
 * guideline chosen by isPortrait.
 */
internal class GuidelineConstraintsSecond(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        if (isPortrait) {
            constrainAs.top.linkTo(anchor = horizontalGuideline)
            constrainAs.bottom.linkTo(anchor = constrainAs.parent.bottom)
            constrainAs.start.linkTo(anchor = constrainAs.parent.start)
            constrainAs.end.linkTo(anchor = constrainAs.parent.end)
            // fillToConstraints sizes the element to the span between its linked anchors; in
            // portrait that is full width and the height from the guideline to the parent bottom.
            constrainAs.width = androidx.constraintlayout.compose.Dimension.fillToConstraints
            constrainAs.height = androidx.constraintlayout.compose.Dimension.fillToConstraints
        } else {
            // Column End
            constrainAs.top.linkTo(anchor = constrainAs.parent.top)
            constrainAs.start.linkTo(anchor = verticalGuideline)
            constrainAs.bottom.linkTo(anchor = constrainAs.parent.bottom)
            constrainAs.end.linkTo(anchor = constrainAs.parent.end)
            // Unlike the landscape branch of GuidelineConstraintsFirst, both dimensions here are
            // set to fill the column.
            constrainAs.width = androidx.constraintlayout.compose.Dimension.fillToConstraints
            constrainAs.height = androidx.constraintlayout.compose.Dimension.fillToConstraints
        }
    }
}
