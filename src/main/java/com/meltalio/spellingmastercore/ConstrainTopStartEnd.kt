/*
 * Anchors a composable to the parent's top and to both of its horizontal edges.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object ConstrainTopStartEnd : Function1<ConstrainScope, Unit> {
  override operator fun invoke(constrainAs: ConstrainScope) {
    constrainAs.apply {
      val parent_top = parent.top
      val parent_start = parent.start
      val parent_end = parent.end
      top.linkTo(parent_top)
      start.linkTo(parent_start)
      end.linkTo(parent_end)
      // fillToConstraints stretches the width across the span between start and end, instead of
      // wrapping the content and centring it.
      width = Dimension.fillToConstraints
    }
  }
}
