/*
 * Positions an element in its parent with top and start margins set by screen class and review
 * mode, filling the width and wrapping the height.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class ReviewModeConstraints(
    private val isLargeScreen : Boolean,
    private val isReviewModeState: State<Boolean>
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope, {
            top.linkTo(parent.top, margin = if (isLargeScreen) 10.dp else 5.dp)
            bottom.linkTo(parent.bottom, 0.dp)
            // The review-mode state picks the start margin: review mode uses 10.dp on large
            // screens or 5.dp otherwise, and normal mode doubles these to 20.dp or 10.dp.
            start.linkTo(parent.start, margin =
            if (isReviewModeState.value)
                (if (isLargeScreen) 10.dp else 5.dp)
            else
                (if (isLargeScreen) 20.dp else 10.dp)
            )
            end.linkTo(parent.end, 0.dp)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        })
    }
}
