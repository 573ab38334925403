/*
 * Pins an element to the parent's top, start and end, stretching its width between them; its
 * height stays unset, so the element hangs from the top at its own height.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object PuzzleLevelScreenHeaderConstraints : Function1<ConstrainScope, Unit> {
  override fun invoke(constrainScope: ConstrainScope) {
    constrainScope.top.linkTo(constrainScope.parent.top)
    constrainScope.start.linkTo(constrainScope.parent.start)
    constrainScope.end.linkTo(constrainScope.parent.end)
    constrainScope.width = Dimension.fillToConstraints
  }
}
