/*
 * Constraint block that links an element to all four parent edges, with bottom and start margins
 * picked by isLargeScreen.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ReadAgainConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(readAgainRef: ConstrainScope) {
        readAgainRef.apply {
            // With top and bottom both linked, the element centers vertically between the margins,
            // so a 90.dp bottom margin moves it up by 45.dp.
            bottom.linkTo(parent.bottom, margin = if (isLargeScreen) 90.dp else 40.dp)
            start.linkTo(parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
