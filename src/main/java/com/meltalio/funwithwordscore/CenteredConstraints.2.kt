/*
 * Pins a composable's four edges to its parent and centers it vertically, so it sits centered in
 * the parent on both axes.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

internal object CenteredConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            centerVerticallyTo(parent)
        }
    }
}
