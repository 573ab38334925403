/*
 * Constraint block that places an element below the question reference and stretches it across the
 * parent's width.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class QuestionConstraints(
    private val questionRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // The top links to the question's bottom and the bottom links to the parent, so the
        // element spans the gap between them.
        scope.top.linkTo(questionRef.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.fillToConstraints
    }
}
