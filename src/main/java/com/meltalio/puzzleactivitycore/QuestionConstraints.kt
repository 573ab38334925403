/*
 * Builds the constraints for content that sits under a given question element.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Places the content below the question, filling the parent's width.
private class QuestionConstraints(
    private val question: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(question.bottom)
            bottom.linkTo(parent.bottom)
            // The width stretches between the start and end links. The height is not set, so the
            // element keeps its default size between the question and the parent's bottom.
            width = Dimension.fillToConstraints
        }
    }
}
