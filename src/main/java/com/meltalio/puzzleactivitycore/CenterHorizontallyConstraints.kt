/*
 * Centers a child horizontally within its parent and sets nothing vertical, so vertical placement
 * must come from other constraints.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterHorizontallyConstraints : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            centerHorizontallyTo(parent)
        }
    }
}
