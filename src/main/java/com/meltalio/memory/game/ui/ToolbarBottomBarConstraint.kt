/*
 * Constrains an element to the band between the toolbar's bottom and the bottom bar's top,
 * anchored to the parent's start and end.
 */
package com.meltalio.memory.game.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ToolbarBottomBarConstraint(
    private val toolbar: ConstrainedLayoutReference,
    private val bottomBar: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(toolbar.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.bottom.linkTo(bottomBar.top)
        // fillToConstraints makes the height equal the gap between the two links. For example, a
        // toolbar ending at 56 and a bottom bar starting at 700 give a height of 644.
        constrainScope.height = Dimension.fillToConstraints
    }
}
