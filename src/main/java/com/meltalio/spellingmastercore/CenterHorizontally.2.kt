package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraint block that centers a child horizontally in its parent and leaves its vertical
 * position unset.
 */
private object CenterHorizontally: (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.centerHorizontallyTo(scope.parent)
  }
}
