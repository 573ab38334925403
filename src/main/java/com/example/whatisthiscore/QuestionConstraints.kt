/*
 * Constrains a layout item to span the parent's width and fill the space between the question
 * reference's bottom and the parent's bottom.
 */
package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class QuestionConstraints(private val question: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(refs: ConstrainScope) {
        with(refs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(question.bottom)
            bottom.linkTo(parent.bottom)
            // The width stretches between the start and end links.
            width = Dimension.fillToConstraints
        }
    }
}
