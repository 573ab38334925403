/*
 * Constraint block that links all four sides of an element to the parent in either orientation.
 * Landscape also calls centerVerticallyTo(parent) after the same four links.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope

class OrientationConstraints(private val isPortrait: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Portrait uses the plain four links, while landscape adds the vertical centering call.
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
                centerVerticallyTo(parent)
            }
        }
    }
}
