/*
 * Constraint block that spans an element across the parent's full width and fills the vertical gap
 * between the title bar's bottom edge and the bottom bar's top edge.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainBetweenBars(
    private val titleBar: ConstrainedLayoutReference,
    private val bottomBar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(titleBar.bottom)
            bottom.linkTo(bottomBar.top)
            // fillToConstraints sizes each axis to its links, so the height tracks the distance
            // between the two bars.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints

        }


    }
}
