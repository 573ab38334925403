/*
 * Constraint block that makes an element fill one region of the parent. In portrait that region
 * runs from the top edge down to the horizontal guideline, at full width. Otherwise it runs from
 * the start edge to the vertical guideline, at full height.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ScreenConstraints(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
    ) : Function1<ConstrainScope, Unit> {

        override fun invoke(constrainAs: ConstrainScope) {

            if (isPortrait){
                constrainAs.top.linkTo(constrainAs.parent.top)
                // Ending at the guideline rather than the parent bottom keeps the area below the
                // guideline outside this element.
                constrainAs.bottom.linkTo(horizontalGuideline)
                constrainAs.start.linkTo(constrainAs.parent.start)
                constrainAs.end.linkTo(constrainAs.parent.end)
                // fillToConstraints stretches the size to span exactly between the linked edges.
                // Without it, the element would keep its own measured size and only be positioned
                // between those edges.
                constrainAs.height = Dimension.fillToConstraints
                constrainAs.width = Dimension.fillToConstraints
            }
            else{
                // As in portrait, the element stretches to these links.
                constrainAs.top.linkTo(constrainAs.parent.top)
                constrainAs.bottom.linkTo(constrainAs.parent.bottom)
                constrainAs.start.linkTo(constrainAs.parent.start)
                // Only the end edge stops at the guideline, so the area past the vertical
                // guideline is left outside this element.
                constrainAs.end.linkTo(verticalGuideline)
                constrainAs.height = Dimension.fillToConstraints
                constrainAs.width = Dimension.fillToConstraints
            }

        }
    }
