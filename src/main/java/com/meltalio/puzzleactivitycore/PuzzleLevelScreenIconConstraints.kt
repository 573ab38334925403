/*
 * Links an element's top and bottom to the parent, which centres it vertically, and its start to
 * the parent's start; its size is left unset.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope

internal object PuzzleLevelScreenIconConstraints : Function1<ConstrainScope, Unit> {
  override fun invoke(constrainScope: ConstrainScope) {
    constrainScope.top.linkTo(constrainScope.parent.top)
    constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    constrainScope.start.linkTo(constrainScope.parent.start)
  }
}
