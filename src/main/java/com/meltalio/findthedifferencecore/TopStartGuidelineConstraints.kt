/*
 * Constrains a composable to the pane opposite the one BottomEndGuidelineConstraints uses when
 * both get the same guidelines. In portrait it fills the parent width and runs from the horizontal
 * guideline down to the parent bottom. In landscape it fills the parent height and runs from the
 * vertical guideline to the parent end. fillToConstraints lets the links set both dimensions.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class TopStartGuidelineConstraints(private val isPortrait: Boolean, private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor, private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        if (isPortrait) {
            constrainScope.top.linkTo(horizontalGuideline)
            constrainScope.bottom.linkTo(constrainScope.parent.bottom)
            constrainScope.start.linkTo(constrainScope.parent.start)
            constrainScope.end.linkTo(constrainScope.parent.end)
            constrainScope.width = Dimension.fillToConstraints
            constrainScope.height = Dimension.fillToConstraints
            // The early return keeps the landscape links from being added to, and overriding, the
            // portrait ones.
            return
        }
        // In landscape the horizontal guideline is unused; the element spans the whole parent
        // height.
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(verticalGuideline)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.fillToConstraints
    }
}
