/*
 * Anchors a child, received as the keyboard scope, beneath the underscore box at full parent width
 * with wrapped height.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BelowUnderscoreConstraints(
    private val underscoreBox: ConstrainedLayoutReference,
    private val isLandscape: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(keyboard: ConstrainScope) = with(keyboard) {
        // Unlike the gap below the tries text, landscape gets the larger margin here: 12 dp,
        // against 8 dp in portrait.
        val tinyDimension = if (isLandscape) 12 else 8 // Adjusted for landscape
        top.linkTo(underscoreBox.bottom, margin = tinyDimension.dp)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
