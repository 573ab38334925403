/*
 * Constraint block for the next button, pinned to the parent's start with a wider margin on large
 * screens and spanning the parent's top to bottom.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class GuessWhatNextConstraints(private val isLargeScreen: Boolean) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            start.linkTo(
                anchor = parent.start,
                margin = if (isLargeScreen) 6.dp else 3.dp
            )
            // Linking both top and bottom to the parent centres the item vertically within it.
            top.linkTo(anchor = parent.top)
            bottom.linkTo(anchor = parent.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
