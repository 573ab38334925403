/*
 * Constrains a composable to span its parent's width and sit between the question's bottom edge
 * and the parent's bottom.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ImageConstraints(private val question: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(question.bottom)
            bottom.linkTo(parent.bottom)
            // fillToConstraints makes the width follow the start and end links instead of the
            // content.
            width = Dimension.fillToConstraints
        }
    }
}
