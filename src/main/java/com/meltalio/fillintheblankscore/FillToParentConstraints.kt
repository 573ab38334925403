/*
 * Constraint block that links all four edges of an element to its parent and stretches both width
 * and height to fill it.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

val FillToParentConstraints = { constraintSet: ConstrainScope ->
    with(constraintSet) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
}
