/*
 * Places an element in the region after a guideline, which is the area GuidelineConstraints leaves
 * free. In portrait it sits below the horizontal guideline. In landscape it sits past the vertical
 * guideline.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class InverseGuidelineConstraints(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            // No width or height is set, so the element keeps its default size within these
            // bounds.
            if (isPortrait) {
                top.linkTo(horizontalGuideline)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            } else {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(verticalGuideline)
                end.linkTo(parent.end)
                // This centres the element vertically between the parent's top and bottom.
                centerVerticallyTo(parent)
            }
        }
    }
}
