/*
 * Centers a ConstraintLayout child horizontally within its parent and sets no vertical constraint.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope

object ReadAgainCenter : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerHorizontallyTo(constrainScope.parent)
    }
}
