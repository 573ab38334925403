/*
 * Links an element's top and bottom to the parent, which centres it vertically at the default
 * bias, and links its start to the parent's start without changing its size.
 */
package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope

internal object TopBottomStartConstraints : Function1<ConstrainScope, Unit> {
  override fun invoke(scope: ConstrainScope) {
    scope.top.linkTo(
      anchor = scope.parent.top
    )
    scope.bottom.linkTo(
      anchor = scope.parent.bottom
    )
    scope.start.linkTo(
      anchor = scope.parent.start
    )
  }
}
