/*
 * Singleton constrain block that links each edge of a composable to the matching parent edge with
 * no margins, so it spans the parent in both directions.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope

private object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // anchors:  all edges of parent in the view
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
