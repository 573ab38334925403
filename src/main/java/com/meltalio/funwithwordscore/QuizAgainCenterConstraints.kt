/*
 * Reusable ConstraintLayout block that centers a child horizontally in its parent and adds no
 * vertical or margin constraints.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

object QuizAgainCenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(centerQuizAgainConstraint: ConstrainScope) {
        centerQuizAgainConstraint.centerHorizontallyTo(centerQuizAgainConstraint.parent)
    }
}
