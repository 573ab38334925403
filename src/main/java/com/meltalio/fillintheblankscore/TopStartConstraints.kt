/*
 * Anchors a composable to its parent's top-start corner, leaving its bottom and end edges
 * unconstrained.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartConstraints : (ConstrainScope) -> Unit {

    override fun invoke(layoutId: ConstrainScope) {
        layoutId.top.linkTo(layoutId.parent.top)
        layoutId.start.linkTo(layoutId.parent.start)
    }
}
