/*
 * Constraint lambda that centers a composable horizontally on its parent and sets no vertical
 * links.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope

object ReadAgainCenterConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        centerHorizontallyTo(parent)
    }
}
