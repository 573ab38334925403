/*
 * Sizes a panel against one of two guidelines, depending on orientation. In portrait the panel
 * spans the full parent width, from the parent top down to the horizontal guideline. Otherwise it
 * spans the full parent height, from the parent start to the vertical guideline. Only the
 * guideline for the current orientation is used.
 */
package com.meltalio.quizscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class PanelConstraints(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        if (isPortrait) {
            constrainAs.top.linkTo(anchor = constrainAs.parent.top)
            constrainAs.start.linkTo(anchor = constrainAs.parent.start)
            constrainAs.end.linkTo(anchor = constrainAs.parent.end)
            constrainAs.bottom.linkTo(anchor = horizontalGuideline)
            // fillToConstraints stretches the panel between its linked anchors. For example, a
            // guideline 400 px below the parent top gives a 400 px tall panel.
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        } else {
            constrainAs.top.linkTo(anchor = constrainAs.parent.top)
            constrainAs.bottom.linkTo(anchor = constrainAs.parent.bottom)
            constrainAs.start.linkTo(anchor = constrainAs.parent.start)
            // Linking end to the guideline keeps the panel in the start-side strip, with its width
            // set by the guideline's position.
            constrainAs.end.linkTo(anchor = verticalGuideline)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        }
    }
}
