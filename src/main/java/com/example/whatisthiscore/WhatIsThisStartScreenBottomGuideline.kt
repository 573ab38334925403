package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Constrains an element between the vertical guideline and the parent's end,
 * spanning the parent's full height.
 */
internal class WhatIsThisStartScreenBottomGuideline(
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    /**
     * The element is linked on all four edges: top, bottom and end to the parent, start to the
     * guideline.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(anchor = constrainAs.parent.bottom)
        // Moving the guideline changes only the element's horizontal span.
        constrainAs.start.linkTo(anchor = verticalGuideline)
        constrainAs.end.linkTo(anchor = constrainAs.parent.end)
        constrainAs.top.linkTo(anchor = constrainAs.parent.top)
    }
}
