/*
 * Constrain block that places a child between a horizontal guideline and the parent's bottom,
 * spanning start to end.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class GuidelineTopConstraints(
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Moving the guideline moves the child's upper bound.
            top.linkTo(horizontalGuideline)
        }
    }
}
