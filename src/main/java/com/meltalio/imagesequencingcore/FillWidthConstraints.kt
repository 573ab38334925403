/*
 * Anchors an element to the parent's top and both horizontal edges; fillToConstraints then
 * stretches its width across the whole span.
 */
package com.meltalio.imagesequencingcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillWidthConstraints : (ConstrainScope) -> Unit {
    override fun invoke(state : ConstrainScope) {
        state.top.linkTo(state.parent.top)
        state.start.linkTo(state.parent.start)
        state.end.linkTo(state.parent.end)
        state.width = Dimension.fillToConstraints
    }

}
