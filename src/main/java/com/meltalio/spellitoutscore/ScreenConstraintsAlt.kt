/*
 * Constraint block for the region that ScreenConstraints leaves out, given the same guidelines. In
 * portrait it fills from the horizontal guideline to the parent bottom at full width. Otherwise it
 * fills from the vertical guideline to the parent end at full height.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ScreenConstraintsAlt(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) {
        if (isPortrait){
            // The top is linked to the guideline, so the element starts where the upper region
            // ends. For example, a guideline at 40% of the height leaves this element the lower
            // 60%.
            constrainAs.top.linkTo(horizontalGuideline)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        }
        else{

            constrainAs.top.linkTo(constrainAs.parent.top)
            // The start is linked to the guideline, so the element begins at the vertical
            // guideline and reaches the parent end.
            constrainAs.start.linkTo(verticalGuideline)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height=Dimension.fillToConstraints
        }
    }
}
