/*
 * Constraint block that stretches a child across the parent's full width and places it directly
 * beneath the given title bar reference, with no margin and no height set.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BelowTitleBarConstraints(private val titleBar: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(body: ConstrainScope) = with(body) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(titleBar.bottom)
        width = Dimension.fillToConstraints
    }
}
