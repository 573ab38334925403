/*
 * Constrain block that centers a composable horizontally within its parent layout.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterHorizontally : Function1<ConstrainScope, Unit> {

  public override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.centerHorizontallyTo(constrainAs.parent)
  }
}
