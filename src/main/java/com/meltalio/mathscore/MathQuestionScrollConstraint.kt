/*
 * Places a ConstraintLayout child below the given scrollable reference, anchored to the parent's
 * start, end and bottom.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class MathQuestionScrollConstraint(scrollable: ConstrainedLayoutReference):(ConstrainScope)->Unit{

    private val scrollable = scrollable
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(scrollable.bottom)
                bottom.linkTo(parent.bottom)
                // Only the width is stretched between the anchors; the height is left at its
                // default.
                width = Dimension.fillToConstraints
        }
    }
}
