/*
 * A constraint block that places a composable in the screen area beyond a guideline. In portrait
 * it sits below the horizontal guideline, and in landscape it sits after the vertical guideline.
 */
package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class CenteredContentConstraints(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    operator override fun invoke(constrainAs: ConstrainScope) {
        // Portrait: the top is linked to the guideline and the bottom to the parent, with no fill
        // dimension, so the element is centred between them across the full width.
        if (isPortrait) {
            with(constrainAs) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(horizontalGuideline)
            }
        } else {
            // Landscape: the element is linked to the full parent height and is centred
            // horizontally between the vertical guideline and the end edge.
            with(constrainAs) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(verticalGuideline)
                end.linkTo(parent.end)
                centerVerticallyTo(parent)
            }
        }
    }
}
