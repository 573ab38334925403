/*
 * Constrains a composable to the parent's bottom, start and end edges. Its top is linked to a
 * caller-supplied horizontal guideline instead of the parent's top.
 */
package com.meltalio.imagesequencingcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

 class ConstrainToGuideline(private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = scope.run {
        bottom.linkTo(anchor = parent.bottom)
        start.linkTo(anchor = parent.start)
        end.linkTo(anchor = parent.end)
        top.linkTo(anchor = horizontalGuideline)
    }
}
