/*
 * Stretches an element across the parent's width and into the vertical gap between the title bar's
 * bottom and the bottom bar's top.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ContentConstraints(
    private val titleBar: ConstrainedLayoutReference,
    private val bottomBar: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, 0.dp)
            end.linkTo(parent.end, 0.dp)
            top.linkTo(titleBar.bottom, 0.dp)
            bottom.linkTo(bottomBar.top, 0.dp)
            // fillToConstraints sizes the element to the space between its linked edges, so it
            // shrinks as either bar grows.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
