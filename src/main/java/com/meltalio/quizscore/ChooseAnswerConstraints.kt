/*
 * Fills the vertical gap between the bottom of the chooseAnswer reference and the top of the
 * bottomBar reference, and spans the parent's full width.
 */
package com.meltalio.quizscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ChooseAnswerConstraints(
    private val chooseAnswer: ConstrainedLayoutReference,
    private val bottomBar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(chooseAnswer.bottom)
            bottom.linkTo(bottomBar.top)
            width = Dimension.fillToConstraints
            // Because both vertical edges are linked, fillToConstraints sets the height to exactly
            // the room left between those two references.
            height = Dimension.fillToConstraints
        }
    }
}
