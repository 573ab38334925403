/*
 * Provides a ConstraintLayout constraint block, callable on a ConstrainScope, that stretches a
 * composable over the region before a guideline. The isPortrait flag fixed at construction picks
 * which guideline applies, and the other one is ignored.
 */
package com.meltalio.drawyourdoodlecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainBottomGuideline internal constructor(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Portrait: spans the full parent width, from the parent top down to the horizontal
            // guideline.
            if (isPortrait) {
                top.linkTo(parent.top)
                bottom.linkTo(horizontalGuideline)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                height = Dimension.fillToConstraints
                width = Dimension.fillToConstraints
            } else {
                // Landscape: spans the full parent height, from the parent start to the vertical
                // guideline. Both sizes fill the linked span.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(verticalGuideline)
                height = Dimension.fillToConstraints
                width = Dimension.fillToConstraints
            }

        }
    }
}
