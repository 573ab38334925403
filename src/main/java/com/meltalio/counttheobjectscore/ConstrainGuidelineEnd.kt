/*
 * Constrains an element to fill the parent's full height, spanning horizontally from a given
 * vertical guideline to the parent's end.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class ConstrainGuidelineEnd(
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom)
            // The guideline, not the parent's start, sets the left edge.
            start.linkTo(verticalGuideline)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
