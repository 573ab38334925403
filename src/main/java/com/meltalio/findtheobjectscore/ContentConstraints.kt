/*
 * A constraint block that stretches a composable between parent edges and a guideline. In portrait
 * it takes the region above the horizontal guideline, and in landscape the region before the
 * vertical guideline.
 */
package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ContentConstraints(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    operator override fun invoke(constrainAs: ConstrainScope) {
        // Portrait: full width, from the top edge down to the horizontal guideline.
        if (isPortrait) {
            with(constrainAs) {
                top.linkTo(parent.top)
                bottom.linkTo(horizontalGuideline)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // fillToConstraints sizes the element to the span between its linked anchors
                // instead of wrapping its content, so it resizes when the guideline moves.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        } else {
            // Landscape: full height, from the start edge across to the vertical guideline.
            with(constrainAs) {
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
