package com.meltalio.mathscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Positions the node so its **end** is before the button's **start**.
 *
 *  ┌──────────────────────┐
 *  │  End ➜ B.Start       │
 *  └──────────────────────┘
 *
 * - **large screen:** +20dp spacing.
 * - **normal:**      +10dp spacing.
 *
 * @param button Reference to the button in the same container.
 * @param isLargeScreen Used to select the spacing.
 */
class EndToButtonConstraints(
    private val button: ConstrainedLayoutReference,
    private val isLargeScreen: Boolean
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // With top and bottom both linked to the parent, the node centers vertically. With no
        // start link, it is placed by its end alone.
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // Gap between this node's end and the button's start: 20dp on large screens, 10dp
        // otherwise.
        constrainAs.end.linkTo(button.start, margin = if (isLargeScreen) 20.dp else 10.dp)
    }
}
