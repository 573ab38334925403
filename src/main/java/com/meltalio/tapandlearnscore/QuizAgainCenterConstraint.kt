/*
 * Singleton constraint block whose only link centres the child horizontally in its parent, with no
 * vertical link of any kind.
 */
package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope

object QuizAgainCenterConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            centerHorizontallyTo(parent)
        }
    }
}
