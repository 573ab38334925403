/*
 * Constraint block that places a composable after the split on a guideline-divided screen. In
 * portrait it fills from the horizontal guideline down to the parent bottom across the full width.
 * In landscape it fills from the vertical guideline to the parent end across the full height.
 */
package com.example.whatisthiscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class TopGuidelineConstraint(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            if (isPortrait) {
                top.linkTo(horizontalGuideline, margin = 0.dp)
                bottom.linkTo(parent.bottom, margin = 0.dp)
                start.linkTo(parent.start, margin = 0.dp)
                end.linkTo(parent.end, margin = 0.dp)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            } else {
                top.linkTo(parent.top, margin = 0.dp)
                start.linkTo(verticalGuideline, margin = 0.dp)
                bottom.linkTo(parent.bottom, margin = 0.dp)
                end.linkTo(parent.end, margin = 0.dp)
                // Both branches fill to constraints, so the area keeps exactly the space on the
                // far side of the guideline that BottomGuidelineConstraint leaves.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        }
    }
}
