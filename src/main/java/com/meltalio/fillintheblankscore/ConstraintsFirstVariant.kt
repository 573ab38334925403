/*
 * Constrains the first of two panes to stretch between fixed anchors. In portrait it fills the
 * full width from the parent top down to the horizontal guideline. In landscape it fills the full
 * height from the parent start to the vertical guideline. Both dimensions use fillToConstraints,
 * so the anchors decide the size, not the content.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstraintsFirstVariant(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        if (isPortrait) {
            constrainAs.top.linkTo(constrainAs.parent.top)
            // If the guideline sits 400 px down a 1000 px parent, this pane is 400 px tall and as
            // wide as the parent.
            constrainAs.bottom.linkTo(horizontalGuideline)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.height = Dimension.fillToConstraints
            constrainAs.width = Dimension.fillToConstraints
        } else {
            // As in portrait, the size is stretched to
            // the anchors.
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.start.linkTo(constrainAs.parent.start)
            // Ending at the vertical guideline keeps this pane on the start side of the split.
            constrainAs.end.linkTo(verticalGuideline)
            constrainAs.height = Dimension.fillToConstraints
            constrainAs.width = Dimension.fillToConstraints
        }
    }
}
