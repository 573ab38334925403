/*
 * Constrains a body element to fill the area under a title bar. In either orientation it spans the
 * parent's full width and runs from the title bar's bottom to the parent's bottom.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class PuzzleLevelBodyConstraints(
    private val isLandscape: Boolean,
    private val titleBar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        if (isLandscape) {
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.top.linkTo(titleBar.bottom)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            // fillToConstraints sizes the element to the space between its linked anchors rather
            // than to its content, so both links on each axis are needed.
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        } else {
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.top.linkTo(titleBar.bottom)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        }
    }
}
