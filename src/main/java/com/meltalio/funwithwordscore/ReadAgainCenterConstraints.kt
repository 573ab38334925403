/*
 * Reusable ConstraintLayout block that centers a child horizontally in its parent and adds no
 * vertical or margin constraints.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

object ReadAgainCenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(centerReadAgainConstraint: ConstrainScope) {
        centerReadAgainConstraint.centerHorizontallyTo(centerReadAgainConstraint.parent)
    }
}
