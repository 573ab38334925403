/*
 * Constraint lambda that centres a composable horizontally within its ConstraintLayout parent's
 * width.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

object PlayAgainCenterConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) { scope.centerHorizontallyTo(scope.parent) }
}
