/*
 * Supplies the constraint block for the top panel, the counterpart of the bottom panel. In
 * portrait it spans the full width from the parent top down to the horizontal guideline. In
 * landscape it takes the start side, spanning the full height up to the vertical guideline.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class TopPanelConstraints(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // The guideline anchors must belong to the same ConstraintLayout scope this block runs in,
        // or the links have nothing to resolve against.
        if (isPortrait) {
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(horizontalGuideline)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            // Both dimensions use fillToConstraints so the anchors set the size. With the
            // guideline at 40% of the height, this panel gets the upper 40%, and a bottom panel
            // linked to the same guideline gets the rest.
            constrainAs.height = Dimension.fillToConstraints
            constrainAs.width = Dimension.fillToConstraints
        } else {
            // Landscape spans from parent top to bottom and ends at the vertical guideline,
            // stretched to these anchors.
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(verticalGuideline)
            constrainAs.height = Dimension.fillToConstraints
            constrainAs.width = Dimension.fillToConstraints
        }
    }
}
