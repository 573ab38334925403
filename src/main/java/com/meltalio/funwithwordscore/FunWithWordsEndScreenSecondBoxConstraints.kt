/*
 * Supplies the constraint block for the second box, the counterpart of the first. In portrait it
 * fills the space from the horizontal guideline to the bottom. Otherwise it runs the full height
 * from the vertical guideline to the end edge. Both branches stretch the box to its links.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class FunWithWordsEndScreenSecondBoxConstraints(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        if (isPortrait) {
            with(constrainScope){
                top.linkTo(horizontalGuideline)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // fillToConstraints stretches the box to exactly the span between its links
                // instead of wrapping its content.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        } else {
            with(constrainScope){
                top.linkTo(parent.top)
                // Starts at the vertical guideline, so with that guideline at 0.8 of the width the
                // box takes the last fifth, e.g. 160 px of an 800 px screen.
                start.linkTo(verticalGuideline)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }

        }

    }
}
