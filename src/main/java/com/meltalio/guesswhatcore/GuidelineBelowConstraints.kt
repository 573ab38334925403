/*
 * Constraint block that pins an element's start, end and bottom to the parent and its top to the
 * given horizontal guideline, so the element spans from that guideline down.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class GuidelineBelowConstraints(private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor) :
        (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(horizontalGuideline)
        }
    }
}
