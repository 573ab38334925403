/*
 * Constraint block that anchors an element's top and start edges to the parent, leaving its bottom
 * and end edges unconstrained.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopStartToParent : Function1<ConstrainScope, Unit> {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.top.linkTo(
      anchor = constrainAs.parent.top
    )
    constrainAs.start.linkTo(
      anchor = constrainAs.parent.start
    )
  }
}
