/*
 * Constrains a composable to the pane on one side of a guideline, chosen by orientation. In
 * portrait it fills the parent width and runs from the parent top down to the horizontal
 * guideline. In landscape it fills the parent height and runs from the parent start to the
 * vertical guideline. Both dimensions use fillToConstraints, so the links set the size rather than
 * the content.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * isPortrait is fixed when the instance is built, so switching branches after a rotation needs a
 * new instance; only one of the two guidelines is read per call.
 */
internal class BottomEndGuidelineConstraints(private val isPortrait: Boolean, private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor, private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        if (isPortrait) {
            constrainScope.top.linkTo(constrainScope.parent.top)
            constrainScope.bottom.linkTo(horizontalGuideline)
            constrainScope.start.linkTo(constrainScope.parent.start)
            constrainScope.end.linkTo(constrainScope.parent.end)
            constrainScope.height = Dimension.fillToConstraints
            constrainScope.width = Dimension.fillToConstraints
            // Returning here keeps the landscape links from being applied on top of the portrait
            // ones.
            return
        }
        // Landscape: spans the parent height up to the vertical guideline, stretched to the
        // anchors as in the portrait branch.
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(verticalGuideline)
        constrainScope.height = Dimension.fillToConstraints
        constrainScope.width = Dimension.fillToConstraints
    }
}
