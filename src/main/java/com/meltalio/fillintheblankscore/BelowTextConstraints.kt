/*
 * Returns a constraint block, taking a text reference and a screen-size flag, that centres an
 * element horizontally and places it between that text and the parent's bottom.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

val BelowTextConstraints = { text: ConstrainedLayoutReference, isLargeScreen: Boolean ->
    { constraintSet: ConstrainScope ->
        with(constraintSet) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Large screens get a 20 dp gap below the text; others get 8 dp.
            top.linkTo(text.bottom, margin = if (isLargeScreen) 20.dp else 8.dp)
            bottom.linkTo(parent.bottom)
        }
    }
}
