/*
 * Places a ConstraintLayout child just after a given button, centred vertically in the parent,
 * with a gap that depends on screen size.
 */
package com.meltalio.quizscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ToButtonEndConstraints(
    private val button: ConstrainedLayoutReference,
    private val isLargeScreen: Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The start edge follows the button's end with a 24 dp gap on large screens and 14 dp
        // otherwise.
        constrainAs.start.linkTo(button.end, margin = (if (isLargeScreen) 24 else 14).dp)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
