/*
 * Singleton constraint block that pins all four edges to the parent and lets both dimensions fill
 * those constraints, so the child covers the whole layout.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(screen: ConstrainScope) = with(screen) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
}
