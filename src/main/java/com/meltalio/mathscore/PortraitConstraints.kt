/*
 * Constraint block that links all four edges of an element to its parent, which centers the
 * element when it is smaller than the parent.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope

private class PortraitConstraints(
    private val isPortrait: Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Both branches link the same four edges to the parent in a different order, so isPortrait
        // does not change the result.
        if (isPortrait) {
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.top.linkTo(constrainAs.parent.top)
        } else {
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
        }
    }
}
