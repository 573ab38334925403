/*
 * Constrains a composable's bottom, start and end to its parent and its top to the given
 * horizontal guideline, so it fills the band between that guideline and the parent's bottom.
 */
package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class ConstrainToGuideline(val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(horizontalGuideline)
    }
}
