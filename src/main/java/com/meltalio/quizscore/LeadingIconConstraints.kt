/*
 * Pins an element to the parent's top-start corner, inset from the start by 10.dp on large screens
 * or 5.dp otherwise.
 */
package com.meltalio.quizscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class LeadingIconConstraints(
    private val isLargeScreen: Boolean
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.apply {
            start.linkTo(parent.start, margin = if(isLargeScreen) 10.dp else 5.dp)
            top.linkTo(parent.top)
        }
    }
}
