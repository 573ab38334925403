/*
 * Constrains a square element into the region before a barrier. In landscape that region runs from
 * the parent's start to horizontalBarrier; in portrait it runs from the parent's top to
 * verticalBarrier.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class PuzzleLevelSquareConstraints(
    private val isLandscape: Boolean,
    private val horizontalBarrier: ConstraintLayoutBaseScope.VerticalAnchor,
    private val verticalBarrier: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {

        if (isLandscape) {
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.end.linkTo(horizontalBarrier)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.width = Dimension.fillToConstraints
            // The width fills the region and the 1:1 ratio derives the height from it, so a
            // 300dp-wide region gives a 300 by 300 box.
            constrainAs.height = Dimension.ratio("1:1")
        } else
        {
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.top.linkTo(constrainAs.parent.top)
            // Top and bottom are both linked here, so a box shorter than the gap is centred
            // between the two by the default bias.
            constrainAs.bottom.linkTo(verticalBarrier)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.ratio("1:1")

        }


    }

}
