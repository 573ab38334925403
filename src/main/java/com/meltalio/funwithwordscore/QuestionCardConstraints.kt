/*
 * Applies the placement rules for the question card inside a ConstraintLayout. The rules are
 * chosen by the orientation flag fixed at construction.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class QuestionCardConstraints(
        private val isLandscape: Boolean,
        private val horizontalBarrier: ConstraintLayoutBaseScope.VerticalAnchor,
        private val verticalBarrier: ConstraintLayoutBaseScope.HorizontalAnchor
    ): (ConstrainScope) -> Unit {
        override fun invoke(constrainAs: ConstrainScope) {
            // In landscape the card fills the width from horizontalBarrier to the parent end. It
            // uses wrapContent height with both top and bottom linked to the parent, so it is
            // centred vertically.
            if (isLandscape) {
                constrainAs.start.linkTo(horizontalBarrier)
                constrainAs.end.linkTo(constrainAs.parent.end)
                constrainAs.top.linkTo(constrainAs.parent.top)
                constrainAs.bottom.linkTo(constrainAs.parent.bottom)
                constrainAs.width = Dimension.fillToConstraints
                constrainAs.height = Dimension.wrapContent
            } else {
                // In portrait the card spans the parent's full width and is centred vertically
                // between verticalBarrier and the parent bottom.
                constrainAs.top.linkTo(verticalBarrier)
                constrainAs.start.linkTo(constrainAs.parent.start)
                constrainAs.end.linkTo(constrainAs.parent.end)
                constrainAs.bottom.linkTo(constrainAs.parent.bottom)
                constrainAs.width = Dimension.fillToConstraints
                constrainAs.height = Dimension.wrapContent
            }
        }
    }
