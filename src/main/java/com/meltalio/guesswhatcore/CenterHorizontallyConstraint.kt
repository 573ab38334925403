/*
 * Constraint lambda that centers an element horizontally within its parent layout.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterHorizontallyConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
    }
}
