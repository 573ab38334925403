/*
 * Pins the start button to all four parent edges, with a start-side margin that is larger on large
 * screens.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class StartButtonConstraints(private val isLargeScreen : Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.apply {
            val startMargin = if (isLargeScreen) 120.dp else 60.dp
            bottom.linkTo(parent.bottom)
            // The margin applies only on the start side, so the end link has none.
            start.linkTo(parent.start, margin =startMargin)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
