/*
 * Constraint block that centres an element at its own size between a horizontal guideline and the
 * parent's bottom, and horizontally within the parent.
 */
package com.meltalio.quizscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class BelowGuidelineTop(private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(horizontalGuideline)

    }
}
