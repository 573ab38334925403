/*
 * Places a child below the question reference and ties its bottom to the parent's bottom,
 * stretching it across the parent's full width.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class QuestionConstraints(val question: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.start.linkTo(constraints.parent.start)
        constraints.end.linkTo(constraints.parent.end)
        constraints.top.linkTo(question.bottom)
        constraints.bottom.linkTo(constraints.parent.bottom)
        // Width spans the parent's start to end instead of wrapping content.
        constraints.width = Dimension.fillToConstraints // Fill constraints
    }
}
