/*
 * Pins an element to every parent edge; the bottom and start margins are 80.dp and 120.dp when
 * isLargeScreen is true, otherwise 40.dp and 80.dp.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class QuizAgainButtonConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        bottom.linkTo(parent.bottom, margin = if (isLargeScreen) 80.dp else 40.dp)
        start.linkTo(parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
    }
}
