/*
 * Constrains a ConstraintLayout element to all four parent edges, with bigger bottom and start
 * margins when isLargeScreen is true.
 */
package com.meltalio.funwithwordscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ScreenBottomAnchors(private val isLargeScreen: Boolean) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            // Large screens use a 50 dp bottom margin, the smallest large-screen value among these
            // anchor classes; small screens use 40 dp.
            bottom.linkTo(parent.bottom, margin = (if (isLargeScreen) 50 else 40).dp)
            start.linkTo(parent.start, margin = (if (isLargeScreen) 120 else 80).dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
