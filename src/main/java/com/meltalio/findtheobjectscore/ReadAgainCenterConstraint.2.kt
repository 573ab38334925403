/*
 * Centers a ConstraintLayout element horizontally in its parent, setting no vertical constraint.
 */
package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

internal object ReadAgainCenterConstraint : Function1<ConstrainScope, Unit> {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.centerHorizontallyTo(constrainAs.parent)
  }
}
