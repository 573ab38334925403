/*
 * Constrain block that links a child to all four parent edges and adds a start margin.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class StartMarginConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom)
            // With both horizontal edges linked, the margin shifts the centered child toward the
            // end by half its value, for example 30.dp when the margin is 60.dp.
            start.linkTo(parent.start, margin = if (isLargeScreen) 120.dp else 60.dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
