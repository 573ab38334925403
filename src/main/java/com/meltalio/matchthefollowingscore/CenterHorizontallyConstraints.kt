/*
 * Constraint block that centers a ConstraintLayout child horizontally within its parent and leaves
 * vertical placement unset.
 */
package com.meltalio.matchthefollowingscore

import androidx.constraintlayout.compose.ConstrainScope

object CenterHorizontallyConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.centerHorizontallyTo(constraints.parent)
    }
}
