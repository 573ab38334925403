/*
 * Links a composable to all four parent edges, with a start inset of 120dp on large screens and
 * 80dp otherwise.
 */
package com.meltalio.spellingmastercore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class AllDoneConstraints(private val isLargeScreen: Boolean): (ConstrainScope) -> Unit {
    override fun invoke(view: ConstrainScope) {
        view.bottom.linkTo(view.parent.bottom, if (isLargeScreen) 40.dp else 40.dp)
        view.start.linkTo(view.parent.start, if (isLargeScreen) 120.dp else 80.dp)
        // With both start and end linked, the view centres between the inset and the end edge. For
        // example, an 80dp inset in a 400dp parent gives an 80–400dp span.
        view.end.linkTo(view.parent.end)
        view.top.linkTo(view.parent.top)
    }

}
