/*
 * Centers an element both horizontally and vertically within its parent when used as a constraint
 * block.
 */
package com.meltalio.triviafuncore

import androidx.constraintlayout.compose.ConstrainScope

object CenterConstraintAllDone : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.centerVerticallyTo(scope.parent)
    }
}
