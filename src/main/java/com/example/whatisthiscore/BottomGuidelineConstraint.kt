/*
 * Constraint block that places a composable before the split on a screen divided by guidelines. In
 * portrait it spans the full width from the parent top down to the horizontal guideline. In
 * landscape it spans from the parent start to the vertical guideline.
 */
package com.example.whatisthiscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class BottomGuidelineConstraint(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            if (isPortrait) {
                top.linkTo(parent.top, margin = 0.dp)
                bottom.linkTo(horizontalGuideline, margin = 0.dp)
                start.linkTo(parent.start, margin = 0.dp)
                end.linkTo(parent.end, margin = 0.dp)
                // Fill-to-constraints makes both sizes follow the linked edges, so the height
                // equals the gap from the parent top to the guideline.
                height = Dimension.fillToConstraints
                width = Dimension.fillToConstraints
            } else {
                // This branch sets no width or height, so the library's default sizing applies
                // within these links.
                top.linkTo(parent.top, margin = 0.dp)
                bottom.linkTo(parent.bottom, margin = 0.dp)
                start.linkTo(parent.start, margin = 0.dp)
                end.linkTo(verticalGuideline, margin = 0.dp)
            }
        }
    }
}
