/*
 * Horizontally centers a ConstraintLayout child within its parent, as a constrainAs block.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope

object QuizAgainCenterConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            centerHorizontallyTo(parent)
        }
    }
}
