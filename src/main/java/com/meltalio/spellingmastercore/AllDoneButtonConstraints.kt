/*
 * Constraint block for the all-done button, sized by screen class. Top and bottom both link to the
 * parent, so the bottom margin lifts it above vertical centre. Start and end are both linked too,
 * with only a start margin.
 */
package com.meltalio.spellingmastercore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class AllDoneButtonConstraints(private val isLargeScreen: Boolean): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // Example: on a large screen the button sits 80dp clear of the bottom, versus 40dp
            // otherwise.
            bottom.linkTo(parent.bottom, margin = if (isLargeScreen) 80.dp else 40.dp)
            start.linkTo(parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
