/*
 * Constrains a ConstraintLayout child to one side of a guideline, depending on orientation. In
 * portrait the child spans the parent's full width, from the top down to the horizontal guideline.
 * In landscape it spans the full height, from the start across to the vertical guideline.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainAnchors(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(create: ConstrainScope) {
        if (isPortrait) {
            create.top.linkTo(anchor = create.parent.top)
            create.start.linkTo(anchor = create.parent.start)
            create.end.linkTo(anchor = create.parent.end)
            create.bottom.linkTo(anchor = horizontalGuideline)
            // fillToConstraints sizes the child to fit between its linked edges, so it fills that
            // region instead of keeping its own measured size.
            create.width = Dimension.fillToConstraints
            create.height = Dimension.fillToConstraints
        } else {
            create.top.linkTo(anchor = create.parent.top)
            create.bottom.linkTo(anchor = create.parent.bottom)
            create.start.linkTo(anchor = create.parent.start)
            create.end.linkTo(anchor = verticalGuideline)
            create.width = Dimension.fillToConstraints
            create.height = Dimension.fillToConstraints
        }
    }
}
