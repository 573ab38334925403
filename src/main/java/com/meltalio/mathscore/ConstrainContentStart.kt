/*
 * Constraint block that centers an element vertically in the parent, fills the width, and chooses
 * a start margin from the review-mode and large-screen flags.
 */
package com.meltalio.mathscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private class ConstrainContentStart(
    private val isReviewMode: Boolean,
    private val isLargeScreen: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // Review mode takes priority: review plus large gives 10dp, review alone 5dp, large
            // alone 20dp, neither 10dp.
            val contentMargin = if (isReviewMode && isLargeScreen) 10.dp
            else if (isReviewMode) 5.dp
            else if (isLargeScreen) 20.dp
            else 10.dp
            start.linkTo(parent.start, margin = contentMargin)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
