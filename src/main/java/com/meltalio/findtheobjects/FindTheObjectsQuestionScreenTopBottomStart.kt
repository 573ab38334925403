/*
 * Constraint block that anchors an element to its parent's top, bottom and start, and sets no end
 * or size.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope

private object FindTheObjectsQuestionScreenTopBottomStart : (ConstrainScope) -> Unit {
  public override operator fun invoke(ref: ConstrainScope) {
    ref.top.linkTo(ref.parent.top)
    ref.bottom.linkTo(ref.parent.bottom)
    ref.start.linkTo(ref.parent.start)
  }
}
