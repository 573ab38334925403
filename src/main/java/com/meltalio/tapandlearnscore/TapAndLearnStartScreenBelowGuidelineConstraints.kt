/*
 * Pins a composable's bottom, start and end to the parent with zero margin and its top to a given
 * horizontal guideline, so it fills the region below that guideline.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class TapAndLearnStartScreenBelowGuidelineConstraints(private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(constrainScope.parent.bottom,margin = 0.dp)
        constrainScope.start.linkTo(constrainScope.parent.start,margin = 0.dp)
        constrainScope.end.linkTo(constrainScope.parent.end,margin = 0.dp)
        // Only the top edge depends on the guideline.
        constrainScope.top.linkTo(horizontalGuideline,margin = 0.dp)
    }

}
