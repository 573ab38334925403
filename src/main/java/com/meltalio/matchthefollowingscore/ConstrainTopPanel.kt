/*
 * Mirror of the bottom panel constraint. In portrait it fills from the parent's top down to the
 * horizontal guideline across the full width. Otherwise it fills from the parent's start to the
 * vertical guideline across the full height.
 */
package com.meltalio.matchthefollowingscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainTopPanel(private val isPortrait: Boolean, private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor, private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        if (isPortrait){
            constrainScope.apply {
                top.linkTo(parent.top)
                // Sharing the same guideline with the bottom panel keeps the two panes touching
                // with no gap or overlap.
                bottom.linkTo(horizontalGuideline)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                height = Dimension.fillToConstraints
                width = Dimension.fillToConstraints
            }
        }else{
            constrainScope.apply {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(verticalGuideline)
                height = Dimension.fillToConstraints
                width = Dimension.fillToConstraints
            }
        }
    }

}
