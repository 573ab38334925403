package com.meltalio.fillintheblankscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

// class to constrain the Quiz Again button to its parent, with bottom and start margins
// based on the display size given - large screen or small screen
internal class QuizAgainConstraints(
    private val isLargeScreen: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Top and bottom are both linked, so the button is centered vertically; the 50.dp or 40.dp
        // bottom margin lifts it by half: 25.dp or 20.dp.
        scope.bottom.linkTo(scope.parent.bottom, margin = if (isLargeScreen) 50.dp else 40.dp)
        scope.start.linkTo(scope.parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
    }
}
