/*
 * Constraint lambda that links each of the four edges of a composable to the matching parent edge,
 * with no margins.
 */
package com.meltalio.drawyourdoodlecore

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(ref.parent.top)
        ref.bottom.linkTo(ref.parent.bottom)
        ref.start.linkTo(ref.parent.start)
        ref.end.linkTo(ref.parent.end)
    }
}
