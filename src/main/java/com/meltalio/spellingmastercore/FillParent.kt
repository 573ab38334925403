/*
 * Constraint block that links all four edges of an element to the matching parent edges, without
 * margins.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope

private object FillParent: (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.top.linkTo(scope.parent.top)
    scope.bottom.linkTo(scope.parent.bottom)
    scope.start.linkTo(scope.parent.start)
    scope.end.linkTo(scope.parent.end)
  }
}
