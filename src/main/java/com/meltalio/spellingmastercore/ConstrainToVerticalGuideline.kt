/*
 * Constraint block that places an element in the band between a given vertical guideline and the
 * parent's end, spanning the parent's full height.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class ConstrainToVerticalGuideline constructor(private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(
            anchor = constrainAs.parent.bottom
        )
        // Only the start edge uses the guideline, so moving the guideline shifts where the band
        // begins.
        constrainAs.start.linkTo(
            anchor = verticalGuideline
        )
        constrainAs.end.linkTo(
            anchor = constrainAs.parent.end
        )
        constrainAs.top.linkTo(
            anchor = constrainAs.parent.top
        )
    }
}
