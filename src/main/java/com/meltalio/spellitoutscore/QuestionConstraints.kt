/*
 * Places a composable below the given question reference, spanning the parent's full width and
 * centred vertically between the question's bottom and the parent's bottom.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class QuestionConstraints(private val question: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(question.bottom)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // Width stretches to the space between the start and end links.
        constrainAs.width = Dimension.fillToConstraints
    }
}
