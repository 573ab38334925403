/*
 * Serves as a reusable constrainAs block that stretches the constrained item across the parent and
 * places it between the question reference's bottom and the parent's bottom.
 */
package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Constrains for the image
class ConstrainQuestionImage(private val question: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(targetConstrainAs: ConstrainScope) {
        with(targetConstrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(question.bottom)
            bottom.linkTo(parent.bottom)
            // fillToConstraints sizes the width from the start and end links, so it fills the
            // parent instead of wrapping content.
            width = Dimension.fillToConstraints
        }
    }
}
