package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constrains an element below the question reference, spanning the parent's width
 * and reaching down to the parent's bottom.
 * Implements the lambda type so an instance can be passed directly to `constrainAs`.
 */
internal class QuestionConstraints(
    private val question: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(question.bottom)
            // With both vertical edges linked and wrap-content height, the element centers
            // vertically in the space below the question.
            bottom.linkTo(parent.bottom)
            // Otherwise the width would wrap content rather than span the parent.
            width = Dimension.fillToConstraints
        }
    }
}
