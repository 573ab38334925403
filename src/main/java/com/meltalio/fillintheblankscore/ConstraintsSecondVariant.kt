/*
 * Constrains the pane that complements ConstraintsFirstVariant. In portrait it runs from the
 * horizontal guideline to the parent bottom, and in landscape from the vertical guideline to the
 * parent end, stretched to those anchors. Given the same guidelines, the two panes split the
 * parent at one line.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstraintsSecondVariant(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        if (isPortrait) {
            // If the guideline sits 400 px down a 1000 px parent, this pane takes the remaining
            // 600 px.
            constrainAs.top.linkTo(horizontalGuideline)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        } else {
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.start.linkTo(verticalGuideline)
            // Starting at the vertical guideline places this pane on the end side, after the first
            // pane.
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        }
    }
}
