/*
 * Centers a composable in its parent by linking all four edges to the parent's edges. It holds no
 * state, so a single shared object is enough.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainCentered : (ConstrainScope) -> Unit {
    override fun invoke(constrainBuilder: ConstrainScope) {
        with(constrainBuilder) {
            top linkTo parent.top
            bottom linkTo parent.bottom
            start linkTo parent.start
            end linkTo parent.end
            centerVerticallyTo(parent)
        }
    }
}
