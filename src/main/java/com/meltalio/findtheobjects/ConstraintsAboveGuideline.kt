/*
 * Constrain block that places a composable in the first part of a parent split by a guideline:
 * above the horizontal guideline in portrait, or on the start side of the vertical guideline
 * otherwise. The isPortrait flag passed at construction decides which guideline is used, and the
 * other one is ignored. Both width and height use fillToConstraints, so the composable stretches
 * to fill the area between its four links.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstraintsAboveGuideline(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
) : Function1<ConstrainScope, Unit> {

  public override fun invoke(constrainAs: ConstrainScope) {
    if (this.isPortrait) {
      constrainAs.top.linkTo(constrainAs.parent.top)
      constrainAs.bottom.linkTo(this.horizontalGuideline)
      constrainAs.start.linkTo(constrainAs.parent.start)
      constrainAs.end.linkTo(constrainAs.parent.end)
      constrainAs.height = Dimension.fillToConstraints
      constrainAs.width = Dimension.fillToConstraints
    } else {
      constrainAs.top.linkTo(constrainAs.parent.top)
      constrainAs.bottom.linkTo(constrainAs.parent.bottom)
      constrainAs.start.linkTo(constrainAs.parent.start)
      constrainAs.end.linkTo(this.verticalGuideline)
      constrainAs.height = Dimension.fillToConstraints
      constrainAs.width = Dimension.fillToConstraints
    }
  }
}
