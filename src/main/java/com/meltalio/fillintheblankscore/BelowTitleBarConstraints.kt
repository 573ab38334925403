/*
 * Returns a constraint block that places an element directly beneath the given title bar and
 * stretches it across the parent's full width.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

val BelowTitleBarConstraints = { titleBar: ConstrainedLayoutReference ->
    { constraintSet: ConstrainScope ->
        with(constraintSet) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(titleBar.bottom)
            // With start and end linked to the parent, this width makes the element span the whole
            // parent.
            width = Dimension.fillToConstraints
        }
    }
}
