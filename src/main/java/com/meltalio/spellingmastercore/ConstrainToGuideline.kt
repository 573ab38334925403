/*
 * Links a composable's top to a horizontal guideline chosen by the caller and its other three
 * edges to the parent, so it occupies the band below the guideline.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class ConstrainToGuideline(
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor
) : Function1<androidx.constraintlayout.compose.ConstrainScope, Unit> {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Using the guideline in place of the parent top means that moving the guideline shifts
        // where this element's vertical space begins.
        constrainAs.top.linkTo(horizontalGuideline)
    }
}
