/*
 * Places a constrained element below the question reference and across the parent's full width,
 * with its bottom tied to the parent's bottom. fillToConstraints makes the width span the
 * start-to-end links rather than the element's own content.
 */
package com.meltalio.imagesequencingcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ImageSequencingQuestionConstraints(
    private val question: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(question.bottom)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
