/*
 * Pins a composable to the parent's top-start corner and leaves its bottom and end unconstrained.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToParentTopStart : (ConstrainScope) -> Unit {
    override fun invoke(constrainBuilder: ConstrainScope) {
        with(constrainBuilder) {
            top linkTo parent.top
            start linkTo parent.start
        }
    }
}
