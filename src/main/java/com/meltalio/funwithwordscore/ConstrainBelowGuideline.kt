/*
 * Anchors a constrained composable to fill the area under a horizontal guideline.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class ConstrainBelowGuideline(private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(receiver: ConstrainScope) {
        receiver.bottom.linkTo(receiver.parent.bottom)
        receiver.start.linkTo(receiver.parent.start)
        receiver.end.linkTo(receiver.parent.end)
        // The top edge goes to the guideline rather than the parent top, so the element's vertical
        // extent runs from the guideline to the parent's bottom.
        receiver.top.linkTo(horizontalGuideline)
    }
}
