/*
 * Constraint lambda that links all four edges of a composable to the matching edges of its parent,
 * centering it there.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentConstraints : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
