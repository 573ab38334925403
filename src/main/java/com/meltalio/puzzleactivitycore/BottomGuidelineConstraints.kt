/*
 * Gives a ConstraintLayout child the region on one side of the guidelines, chosen by orientation.
 * In portrait it is the full-width area from the parent top down to the horizontal guideline.
 * Otherwise it is the full-height area from the parent start to the vertical guideline. It
 * implements Function1 so an instance can be passed directly as a constrainAs block.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Each call reads only one guideline, picked by isPortrait; the other anchor is ignored for that
 * orientation.
 */
internal class BottomGuidelineConstraints(private val isPortrait: Boolean, private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor, private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor) : Function1<ConstrainScope, Unit> {




    override fun invoke(constrainAs: ConstrainScope) {
        if (isPortrait) {
            constrainAs.apply {

                top.linkTo(parent.top)
                bottom.linkTo(horizontalGuideline)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // fillToConstraints in both axes makes the child stretch exactly between its
                // linked anchors instead of wrapping its content.
                height = Dimension.fillToConstraints
                width= Dimension.fillToConstraints
            }
        }
        else{
            // Landscape spans the full height to the left of the vertical guideline, stretched to
            // the anchors.
            constrainAs.apply {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(verticalGuideline)
                height = Dimension.fillToConstraints
                width= Dimension.fillToConstraints

            }
        }

    }
}
