/*
 * Counterpart to ConstrainBottomGuidelineBlock: constrains an element to the region before a
 * guideline, above the horizontal guideline in portrait, or from the start edge up to the vertical
 * guideline otherwise. When both blocks are given the same guidelines, one region ends exactly
 * where the other begins, so together they split the parent at that guideline.
 */
package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainTopGuidelineBlock(private val isPortrait : Boolean, private val horizontalGuideline : ConstraintLayoutBaseScope.HorizontalAnchor, private val verticalGuideline : ConstraintLayoutBaseScope.VerticalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        if (isPortrait) {
            constrainScope.top.linkTo(constrainScope.parent.top)
            // Ending at the guideline instead of the parent's bottom is what limits the height
            // here, since fillToConstraints stretches the element only to its anchors.
            constrainScope.bottom.linkTo(horizontalGuideline)
            constrainScope.start.linkTo(constrainScope.parent.start)
            constrainScope.end.linkTo(constrainScope.parent.end)
            constrainScope.height = Dimension.fillToConstraints
            constrainScope.width = Dimension.fillToConstraints
        } else {
            // As in the portrait branch, the size is stretched to the anchors.
            constrainScope.top.linkTo(constrainScope.parent.top)
            constrainScope.bottom.linkTo(constrainScope.parent.bottom)
            constrainScope.start.linkTo(constrainScope.parent.start)
            constrainScope.end.linkTo(verticalGuideline)
            constrainScope.height = Dimension.fillToConstraints
            constrainScope.width = Dimension.fillToConstraints
        }
    }
}
