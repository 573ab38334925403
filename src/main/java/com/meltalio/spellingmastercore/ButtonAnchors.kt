/*
 * Pins a constrained element to all four parent edges, adding bottom and start margins.
 */
package com.meltalio.spellingmastercore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private class ButtonAnchors(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    // Large screens double the bottom margin (80.dp against 40.dp) and widen the start margin
    // (120.dp against 80.dp).
    scope.bottom.linkTo(scope.parent.bottom, margin = if (isLargeScreen) 80.dp else 40.dp)
    scope.start.linkTo(scope.parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
    scope.end.linkTo(scope.parent.end)
    scope.top.linkTo(scope.parent.top)
  }
}
