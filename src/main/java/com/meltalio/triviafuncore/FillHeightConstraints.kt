/*
 * Constrains an element to the parent's end, top and bottom. Because height is fillToConstraints,
 * it stretches between the top and bottom links, so it spans the parent's full height.
 */
package com.meltalio.triviafuncore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class FillHeightConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            height = Dimension.fillToConstraints
        }
    }
}
