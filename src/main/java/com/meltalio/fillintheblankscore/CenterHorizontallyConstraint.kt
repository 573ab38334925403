/*
 * Constraint lambda for ConstraintLayout that centers a composable horizontally within its parent,
 * setting no vertical link.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope

private object CenterHorizontallyConstraint : (ConstrainScope) -> Unit {
    override fun invoke(ccs: ConstrainScope) {
        with(ccs) {
            centerHorizontallyTo(parent)
        }
    }
}
