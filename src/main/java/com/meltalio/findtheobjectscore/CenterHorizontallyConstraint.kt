package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Adds only horizontal centering against the parent and no vertical constraint.
 */
class CenterHorizontallyConstraint: Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
       p1.centerHorizontallyTo(p1.parent)
    }
}
