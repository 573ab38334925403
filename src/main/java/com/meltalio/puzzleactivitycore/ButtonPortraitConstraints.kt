/*
 * Supplies a ConstraintLayout constraint block that links an element to all four parent edges,
 * also centering it vertically when not in portrait.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope

class ButtonPortraitConstraints(private val isPortrait: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        if (isPortrait)
            scope.apply {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            } else
            scope.apply {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Only the landscape branch calls this, after top and bottom are already linked to
                // the parent.
                centerVerticallyTo(parent)
            }
    }
}
