/*
 * Constraint lambda that centers the constrained composable horizontally within its parent.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope

private object CenterHorizontallyConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
    }
}
