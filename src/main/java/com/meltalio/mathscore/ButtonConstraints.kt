/*
 * Constraint block that centers an element horizontally in its parent and places it just above a
 * given button.
 */
package com.meltalio.mathscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ButtonConstraints(
    private val button: ConstrainedLayoutReference,
    private val isLargeScreen: Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // The bottom edge links to the button's top, so the gap is 10.dp on large screens and 5.dp
        // otherwise.
        constrainAs.bottom.linkTo(button.top, margin = if (isLargeScreen) 10.dp else 5.dp)
    }
}
