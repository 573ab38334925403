/*
 * Stretches a composable across the parent's full height, horizontally spanning from the given
 * vertical anchor to the parent's end.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class GuidelineConstraints(
    private val columnStart: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(layoutId: ConstrainScope) {
        layoutId.apply {
            bottom.linkTo(parent.bottom)
            // The start edge follows the anchor passed into the constructor rather than the
            // parent's start.
            start.linkTo(columnStart)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
