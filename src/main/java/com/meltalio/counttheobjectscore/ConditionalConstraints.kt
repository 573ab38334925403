/*
 * Gives a ConstraintLayout constrain block that links all four of a child's edges to its parent,
 * which centers the child.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

class ConditionalConstraints(
    private val isPortrait: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            if (isPortrait) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            } else {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The landscape branch adds this call, although the top and bottom links already
                // center the child vertically.
                centerVerticallyTo(parent)
            }
        }
    }
}
