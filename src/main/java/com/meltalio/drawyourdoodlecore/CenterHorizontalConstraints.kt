/*
 * Constraint lambda that centres a composable horizontally in its parent and leaves its vertical
 * position unconstrained.
 */
package com.meltalio.drawyourdoodlecore

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterHorizontalConstraints : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.centerHorizontallyTo(ref.parent)
    }
}
