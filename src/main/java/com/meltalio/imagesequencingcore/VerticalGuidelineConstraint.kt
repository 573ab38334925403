/*
 * Constraint block that stretches a composable from the given vertical guideline to the parent's
 * end, and from the parent's top to its bottom, so it fills the region after the guideline.
 */
package com.meltalio.imagesequencingcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class VerticalGuidelineConstraint(private val verticalGuideline:ConstraintLayoutBaseScope.VerticalAnchor
):(ConstrainScope)->Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.start.linkTo(verticalGuideline)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
