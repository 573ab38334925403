/*
 * Pins an element to the parent's end and centres it vertically, with a larger margin and minimum
 * width on large screens.
 */
package com.meltalio.quizscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast

class TrailingIconConstraints(
    private val isLargeScreen: Boolean
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.apply {
            end.linkTo(parent.end, margin = if(isLargeScreen) 24.dp else 14.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // The width wraps the content but never drops below 100.dp on large screens or 80.dp
            // otherwise. The end margin is 24.dp on large screens and 14.dp otherwise.
            width = Dimension.preferredWrapContent.atLeast(if(isLargeScreen) 100.dp else 80.dp)
        }

    }
}
