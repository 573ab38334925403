/*
 * Reusable ConstraintLayout block that centers a child horizontally in its parent and sets nothing
 * else.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

object AllDoneCenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(centerAllDoneConstraint: ConstrainScope) {
        centerAllDoneConstraint.centerHorizontallyTo(centerAllDoneConstraint.parent)
    }
}
