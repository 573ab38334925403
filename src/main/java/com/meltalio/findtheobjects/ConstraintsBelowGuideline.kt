/*
 * Counterpart to ConstraintsAboveGuideline that fills the second part of the parent: below the
 * horizontal guideline in portrait, or on the end side of the vertical guideline otherwise. Given
 * the same flag and anchors as that class, the two areas meet exactly at the guideline edge that
 * both link to. Width and height are fillToConstraints, so the size comes entirely from the links
 * to the parent and the guideline.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstraintsBelowGuideline(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
) : Function1<ConstrainScope, Unit> {

  public override fun invoke(constrainAs: ConstrainScope) {
    if (this.isPortrait) {
      constrainAs.top.linkTo(this.horizontalGuideline)
      constrainAs.bottom.linkTo(constrainAs.parent.bottom)
      constrainAs.start.linkTo(constrainAs.parent.start)
      constrainAs.end.linkTo(constrainAs.parent.end)
      constrainAs.width = Dimension.fillToConstraints
      constrainAs.height = Dimension.fillToConstraints
    } else {
      constrainAs.top.linkTo(constrainAs.parent.top)
      constrainAs.start.linkTo(this.verticalGuideline)
      constrainAs.bottom.linkTo(constrainAs.parent.bottom)
      constrainAs.end.linkTo(constrainAs.parent.end)
      constrainAs.width = Dimension.fillToConstraints
      constrainAs.height = Dimension.fillToConstraints
    }
  }
}
