/*
 * Constraint block that pins an element to its parent's top, start and end, and stretches its
 * width between start and end.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object FindTheObjectsQuestionScreenFillWidth : (ConstrainScope) -> Unit {
  public override operator fun invoke(ref: ConstrainScope) {
    ref.top.linkTo(ref.parent.top)
    ref.start.linkTo(ref.parent.start)
    ref.end.linkTo(ref.parent.end)
    ref.width = Dimension.fillToConstraints
  }
}
