/*
 * Pins an element to the parent's top-start corner.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartConstraints : (ConstrainScope) -> Unit {
    /**
     * Only two edges are linked, so the size is left unconstrained.
     */
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
