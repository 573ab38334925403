/*
 * Centers an element horizontally in its parent and leaves its vertical position unconstrained.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterHorizontallyConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        centerHorizontallyTo(parent)
    }
}
