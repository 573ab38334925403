/*
 * Attaches a start button to the parent's bottom, start and end edges, with its top on the given
 * horizontal guideline.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

private class ButtonBelowGuideline(
    val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor
) :
    (ConstrainScope) -> Unit {
    override fun invoke(startButton: ConstrainScope) {
        startButton.bottom.linkTo(startButton.parent.bottom)
        startButton.start.linkTo(startButton.parent.start)
        startButton.end.linkTo(startButton.parent.end)
        // The top links to the guideline, not the parent top, so the button sits below it.
        startButton.top.linkTo(horizontalGuideline)
    }
}
