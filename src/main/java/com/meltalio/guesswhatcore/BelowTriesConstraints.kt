/*
 * Places a child below the tries text, stretched across the parent's full width, with its height
 * following its own content.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BelowTriesConstraints(
    private val textTries: ConstrainedLayoutReference,
    private val isLandscape: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // Landscape uses no gap. Portrait leaves 10 dp between the bottom of the tries text and
        // this child.
        val tinyDimension = if (isLandscape) 0 else 10
        top.linkTo(anchor = textTries.bottom, margin = tinyDimension.dp)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
