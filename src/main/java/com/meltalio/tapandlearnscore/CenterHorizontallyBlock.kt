/*
 * Reusable constraint block that centers the constrained element horizontally between its parent's
 * edges.
 */
package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope

object CenterHorizontallyBlock : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerHorizontallyTo(constrainScope.parent)
    }
}
