/*
 * Pins an element's top, start and end to the parent and stretches its width to fill the space
 * between the start and end links, leaving its height at the default.
 */
package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillWidthConstraints : Function1<ConstrainScope, Unit> {
  override fun invoke(scope: ConstrainScope) {
    scope.top.linkTo(
      anchor = scope.parent.top
    )
    scope.start.linkTo(
      anchor = scope.parent.start
    )
    scope.end.linkTo(
      anchor = scope.parent.end
    )
    scope.width = Dimension.fillToConstraints
  }
}
