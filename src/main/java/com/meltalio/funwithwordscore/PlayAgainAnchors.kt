/*
 * Constrains a ConstraintLayout element to all four parent edges, with bigger bottom and start
 * margins when isLargeScreen is true.
 */
package com.meltalio.funwithwordscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class PlayAgainAnchors(private val isLargeScreen : Boolean) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            // Bottom margin is 80 dp on large screens and 40 dp otherwise; start margin is 120 dp
            // or 80 dp.
            bottom.linkTo(parent.bottom, margin = (if (isLargeScreen) 80 else 40).dp)
            start.linkTo(parent.start, margin = (if (isLargeScreen) 120 else 80).dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
