package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Places the element between the horizontal guideline and the parent's bottom,
 * linked to the parent's start and end.
 */
internal class ConstrainToGuideline(
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {

    /**
     * Bottom goes to the parent and top to the guideline, so the element fills the band below the
     * guideline.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // The guideline must belong to the same ConstraintLayout as this element.
        constrainAs.top.linkTo(horizontalGuideline)
    }
}
