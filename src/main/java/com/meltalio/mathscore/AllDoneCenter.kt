/*
 * Constraint block that centers an element in its parent, both horizontally and vertically.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope

object AllDoneCenter : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerTo(constrainAs.parent)
    }
}
