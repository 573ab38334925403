/*
 * A ConstraintLayout constraint block that places an element below the given question reference,
 * stretched across the parent's width and reaching down to the parent's bottom.
 */
package com.meltalio.quizscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainBelowQuestion(
    private val question: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(question.bottom)
            bottom.linkTo(parent.bottom)
            // fillToConstraints makes the width span from the start link to the end link, ignoring
            // the content width.
            width = Dimension.fillToConstraints
        }
    }
}
