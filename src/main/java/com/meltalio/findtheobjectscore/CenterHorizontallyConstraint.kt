/*
 * Constraint block that centres a composable horizontally in its ConstraintLayout parent and
 * leaves vertical placement unset.
 */
package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

class CenterHorizontallyConstraint: Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
       scope.centerHorizontallyTo(scope.parent)
    }
}
