/*
 * Provides a ConstraintLayout constraint block, callable on a ConstrainScope, that stretches a
 * composable over the region after a guideline, the side opposite to ConstrainBottomGuideline. The
 * isPortrait flag picks the guideline, and the other one is ignored.
 */
package com.meltalio.drawyourdoodlecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainTopGuideline internal constructor(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Portrait: full parent width, from the horizontal guideline down to the parent
            // bottom.
            if (isPortrait) {
                top.linkTo(horizontalGuideline)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width= Dimension.fillToConstraints
                height=Dimension.fillToConstraints

            } else {
                // Landscape: full parent height, from the vertical guideline to the parent end.
                // Both sizes fill the linked span.
                top.linkTo(parent.top)
                start.linkTo(verticalGuideline)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
                width=Dimension.fillToConstraints
                height=Dimension.fillToConstraints
            }

        }
    }
}
