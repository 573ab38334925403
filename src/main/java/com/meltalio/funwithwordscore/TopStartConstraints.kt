/*
 * Anchors a composable's top and start edges to its parent, placing it in the parent's top-start
 * corner.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
