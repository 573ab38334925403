/*
 * Constraint block that centers an element between a horizontal guideline and the parent bottom,
 * and horizontally within the parent.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

private class TopGuidelineConstraints(
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // The top links to the guideline rather than the parent top, so the element is placed in
        // the band below the guideline.
        constrainAs.top.linkTo(horizontalGuideline)
    }
}
