/*
 * Links all four edges to the parent but stretches only the width, so the height is not forced to
 * fill the parent.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

val FillWidthToParentConstraints = { constraintSet: ConstrainScope ->
    with(constraintSet) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
    }
}
