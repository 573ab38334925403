/*
 * Constraint block, shaped for Modifier.constrainAs, that places an element after the given
 * button. The gap is 20dp on large screens and 10dp otherwise.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainAfterButton(
    private val button: ConstrainedLayoutReference,
    private val isLargeScreen: Boolean
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(button.end, margin = (if (isLargeScreen) 20 else 10).dp)
        // Linking top and bottom to the parent centers the element vertically.
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
