/*
 * Constraint block that pins an element to the parent's top, stretches it across the full width
 * and sizes its height to its content.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

val TopAlignedWrapHeightConstraints = { constraintSet: ConstrainScope ->
    with(constraintSet) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
