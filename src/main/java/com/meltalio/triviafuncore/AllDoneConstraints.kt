/*
 * Constraint block that centers an element both horizontally and vertically within its parent.
 */
package com.meltalio.triviafuncore

import androidx.constraintlayout.compose.ConstrainScope

class AllDoneConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            centerHorizontallyTo(parent)
            centerVerticallyTo(parent)

        }
    }

}
