/*
 * Constraint block that places a composable between a given vertical guideline and the parent's
 * end, across the parent's full height.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class GuidelineConstraints(val verticalGuideline : ConstraintLayoutBaseScope.VerticalAnchor) : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // The start links to the guideline instead of the parent.
        constrainAs.start.linkTo(verticalGuideline)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
