/*
 * Links a start button to all parent edges, with an extra start margin that depends on screen
 * size.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class StartMarginConstraints(
    private val isLargeScreen: Boolean,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(startButton: ConstrainScope) {
        startButton.bottom.linkTo(startButton.parent.bottom)

        // Because start and end are both linked, the margin shrinks the centering span. For
        // example, 60dp shifts the button 30dp toward the end, and 120dp shifts it 60dp.
        val startMarginDp = if (isLargeScreen) 120.dp else 60.dp
        startButton.start.linkTo(startButton.parent.start, margin = startMarginDp)
        startButton.end.linkTo(startButton.parent.end)
        startButton.top.linkTo(startButton.parent.top)
    }
}
