/*
 * Supplies the constraint block for the first box of the end screen. In portrait the box fills the
 * full width above the horizontal guideline. Otherwise it runs the full height, centred between
 * the start edge and the vertical guideline. Both guidelines must come from the same layout as the
 * box they constrain.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class FunWithWordsEndScreenFirstBoxConstraints(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        if (isPortrait){
            with(constrainScope){
                top.linkTo(parent.top)
                bottom.linkTo(horizontalGuideline)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                height = Dimension.fillToConstraints
                width = Dimension.fillToConstraints
            }
        }else{
            // Landscape sets no width or height, so the box keeps its wrapped size and is centred
            // between its links instead of filling them, unlike the second box.
            with(constrainScope){
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(verticalGuideline)
            }
        }

    }
}
