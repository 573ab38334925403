/*
 * Places an element between a given vertical guideline and the parent's end, spanning the parent's
 * full height; two instances holding the same guideline compare equal.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

data class GuidelineConstraints(
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            bottom.linkTo(parent.bottom)
            start.linkTo(verticalGuideline)
            end.linkTo(parent.end)
            top.linkTo(parent.top)


        }
    }
}
