/*
 * Constraint block that links each edge of an element to the matching parent edge, with no margins
 * on any side.
 */
package com.meltalio.triviafuncore

import androidx.constraintlayout.compose.ConstrainScope

class FillParentConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
