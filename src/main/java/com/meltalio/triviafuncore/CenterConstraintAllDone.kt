package com.meltalio.triviafuncore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Centers the element on both axes of its parent constraint layout.
 */
object CenterConstraintAllDone : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.centerHorizontallyTo(p1.parent)
        p1.centerVerticallyTo(p1.parent)
    }
}
