/*
 * Returns a constraint block that makes an element fill the gap between a subtitle above and a
 * bottom bar below, across the parent's full width.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

val BetweenSubTitleAndBottomBarConstraints = { subTitle: ConstrainedLayoutReference, bottomBar: ConstrainedLayoutReference ->
    { constraintSet: ConstrainScope ->
        with(constraintSet) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(subTitle.bottom)
            bottom.linkTo(bottomBar.top)
            width = Dimension.fillToConstraints
            // Both dimensions fill to constraints, so the element resizes to whatever space
            // remains between the subtitle's bottom and the bottom bar's top.
            height = Dimension.fillToConstraints
        }
    }
}
