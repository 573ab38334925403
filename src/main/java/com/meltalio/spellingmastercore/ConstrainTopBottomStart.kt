/*
 * Pins a composable's top and bottom to the parent and its start to the parent's start, leaving
 * the end free so it centres vertically.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainTopBottomStart : Function1<ConstrainScope, Unit> {
  override operator fun invoke(constrainAs: ConstrainScope) {
    constrainAs.apply {
      val parent_top = parent.top
      val parent_bottom = parent.bottom
      val parent_start = parent.start
      top.linkTo(parent_top)
      bottom.linkTo(parent_bottom)
      this.start.linkTo(parent_start)
    }
  }
}
