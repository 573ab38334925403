package com.meltalio.mathscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Positions the node so its **start** is after the button's **end**.
 *
 *  ┌──────────────────────┐
 *  │  btn.end ➜ start     │
 *  └──────────────────────┘
 *
 * - Uses +20dp spacing if [isLargeScreen] is true, else +10dp.
 * - Also centers vertically with the parent: top → parent.top, bottom → parent.bottom.
 *
 * @param button Reference to the button in the same container.
 * @param isLargeScreen Used to select the spacing.
 */
class StartAfterButtonConstraints(
    private val button: ConstrainedLayoutReference,
    private val isLargeScreen: Boolean
) : Function1<ConstrainScope, Unit> {
    /**
     * Same spacing rule as EndToButtonConstraints, applied on the button's other side: 20dp on
     * large screens, 10dp otherwise.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        // Position after the end of the button
        constrainAs.start.linkTo(button.end, margin = if (isLargeScreen) 20.dp else 10.dp)
        // Position vertically to match parent
        constrainAs.top.linkTo(constrainAs.parent.top)
        // Without this bottom link, the node would sit at the top instead of centering vertically.
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
