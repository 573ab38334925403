/*
 * Builds the start button's constraint block, linking all four edges to the parent with a start
 * margin of 120.dp on large screens, else 60.dp.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class StartButtonConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start, margin = if (isLargeScreen) 120.dp else 60.dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
