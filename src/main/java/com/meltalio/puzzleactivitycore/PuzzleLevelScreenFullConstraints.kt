/*
 * Constraint block that links all four edges of an element to its parent and sets width and height
 * to fill those constraints, so the element covers the whole parent.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object PuzzleLevelScreenFullConstraints : Function1<ConstrainScope, Unit> {
  override fun invoke(constrainScope: ConstrainScope) {
    constrainScope.top.linkTo(constrainScope.parent.top)
    constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    constrainScope.start.linkTo(constrainScope.parent.start)
    constrainScope.end.linkTo(constrainScope.parent.end)
    constrainScope.width = Dimension.fillToConstraints
    constrainScope.height = Dimension.fillToConstraints
  }
}
