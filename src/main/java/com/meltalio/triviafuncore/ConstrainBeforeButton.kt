/*
 * Mirror of the after-button block: the element's end sits before the button's start, with a 20dp
 * gap on large screens and 10dp otherwise.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBeforeButton(
    private val button: ConstrainedLayoutReference,
    private val isLargeScreen: Boolean
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        // Top and bottom links to the parent keep the element vertically centered.
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.end.linkTo(button.start, margin = (if (isLargeScreen) 20 else 10).dp)
    }
}
