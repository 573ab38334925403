/*
 * A stateless ConstraintLayout constraint block that centers an element horizontally within its
 * parent.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Centers the element horizontally.
 */
object AllDoneCenter : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // Links start and end only; vertical placement stays unset.
        constrainScope.centerHorizontallyTo(constrainScope.parent)
    }
}
