/*
 * Constrains an element to the parent's full width, between the bottom of the given question
 * reference and the parent's bottom edge.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BelowQuestionConstraints(
    private val question: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAsQuestion: ConstrainScope) = constrainAsQuestion.run {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(question.bottom)
        bottom.linkTo(parent.bottom)
        // With fillToConstraints, the width stretches between the start and end links instead of
        // wrapping its content.
        width = Dimension.fillToConstraints
    }
}
