/*
 * Positions the quiz-again button inside its ConstraintLayout parent; its bottom margin stays 40dp
 * on every screen, and only the start margin widens on large screens.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class QuizAgainButtonConstraints(private val isLargeScreen: Boolean): ((ConstrainScope) -> Unit) {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(
                anchor = parent.bottom,
                margin = 40.dp
            )
            start.linkTo(
                anchor = parent.start,
                margin = if(isLargeScreen) 120.dp else 80.dp
            )
            // Both horizontal edges are linked, so the button is centred and then shifted right by
            // the start margin.
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
