/*
 * Constraint lambda for the quiz-again button. It links all four edges to the parent and picks the
 * bottom and start margins by screen size.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class QuizAgainButtonConstraints(private val isLargeScreen : Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        // Large screens get an 80 dp bottom margin and a 120 dp start margin; other screens get 40
        // dp and 80 dp.
        ref.bottom.linkTo(ref.parent.bottom, margin = if (isLargeScreen) 80.dp else 40.dp)
        ref.start.linkTo(ref.parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
        ref.end.linkTo(ref.parent.end)
        ref.top.linkTo(ref.parent.top)
    }
}
