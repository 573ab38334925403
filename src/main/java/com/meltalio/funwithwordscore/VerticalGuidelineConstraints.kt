/*
 * Stretches a composable from the parent's top to its bottom, and horizontally from the given
 * vertical guideline to the parent's end edge.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class VerticalGuidelineConstraints(
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            bottom.linkTo(parent.bottom)
            start.linkTo(verticalGuideline)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
