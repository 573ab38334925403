/*
 * Constrains an element to the region before a guideline. In portrait it spans the full width from
 * the parent's top down to the horizontal guideline. In landscape it spans the full height from
 * the parent's start to the vertical guideline.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class GuidelineConstraints(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            // For example, with a guideline at 40% of the height, a portrait element fills the top
            // 40%.
            if (isPortrait) {
                top.linkTo(parent.top)
                bottom.linkTo(horizontalGuideline)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // fillToConstraints stretches the element to the linked edges instead of wrapping
                // its content.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            } else {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(verticalGuideline)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        }
    }
}
