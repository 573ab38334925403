/*
 * Constraint block that centers an element horizontally in its parent, without margins.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope

class PlayAgainCenterConstraint :
    (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        with(cs) {
            centerHorizontallyTo(parent)
        }
    }
}
