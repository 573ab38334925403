/*
 * Gives a ConstraintLayout child the region beyond the guidelines, chosen by orientation. In
 * portrait it is the full-width area from the horizontal guideline down to the parent bottom.
 * Otherwise it is the full-height area from the vertical guideline to the parent end. Both
 * dimensions fill their constraints.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Given the same guidelines and orientation, this region is the complement of
 * BottomGuidelineConstraints, and together they split the parent at the guideline.
 */
internal class TopGuidelineConstraints(private val isPortrait: Boolean, private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor, private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor) : Function1<ConstrainScope, Unit> {


    override fun invoke(constrainAs: ConstrainScope) {
        if (isPortrait) {
            constrainAs.apply {
                top.linkTo(horizontalGuideline)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width= Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        }
        else{
            constrainAs.apply {
                top.linkTo(parent.top)
                start.linkTo(verticalGuideline)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
                width= Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        }
    }
}
