/*
 * Constraint block that links all four edges of an element to the parent in either orientation.
 * Only the landscape branch adds a vertical centering call.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope

class PortraitOrLandscapeConstraints(private val isPortrait: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        if (isPortrait) {
            constrainAs.apply {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            }
        } else {
            constrainAs.apply {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // This runs after the edge links and centers the element vertically within the
                // parent.
                centerVerticallyTo(parent)
            }
        }
    }
}
