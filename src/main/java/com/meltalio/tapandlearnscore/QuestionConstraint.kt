/*
 * A constraint block that places a composable below the given question reference, between it and
 * the parent's bottom, and across the parent's width.
 */
package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class QuestionConstraint(private val question: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(resource: ConstrainScope) {
        resource.start.linkTo(resource.parent.start)
        resource.end.linkTo(resource.parent.end)
        resource.top.linkTo(question.bottom)
        resource.bottom.linkTo(resource.parent.bottom)
        // fillToConstraints stretches the width between the start and end links instead of
        // wrapping the content. The height is left unchanged.
        resource.width = Dimension.fillToConstraints
    }
}
