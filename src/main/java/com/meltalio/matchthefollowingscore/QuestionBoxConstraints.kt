/*
 * Places an element below the given question reference. Its width stretches between the parent's
 * start and end, and its height, which is left unset, is centred between the question's bottom and
 * the parent's bottom.
 */
package com.meltalio.matchthefollowingscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class QuestionBoxConstraints(private val question: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {

    override fun invoke(questionBox: ConstrainScope) {
        with(questionBox) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(question.bottom)
            bottom.linkTo(parent.bottom)
            // Without fillToConstraints, the start and end links would only centre the box
            // horizontally.
            width = Dimension.fillToConstraints
        }
    }
}
