/*
 * Constraint block that links an element's bottom, start and end to the parent. Its top goes to
 * the given horizontal guideline, so the element sits between that guideline and the parent
 * bottom.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class GuidelineConstraints(private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(horizontalGuideline)
        }
    }
}
