/*
 * Keeps the image grid square in both orientations. In landscape it sits at the parent's start and
 * is bounded on the right by the VerticalAnchor passed as horizontalBarrier. In portrait it sits
 * at the parent's top and is bounded below by the HorizontalAnchor passed as verticalBarrier.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ImageGridConstraints(
    private val isLandscape: Boolean,
    private val horizontalBarrier: ConstraintLayoutBaseScope.VerticalAnchor,
    private val verticalBarrier: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            if (isLandscape) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(horizontalBarrier)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
                // With the width filling the space up to the anchor, the 1:1 ratio sizes the grid
                // as a square inside that space.
                height = Dimension.ratio("1:1")
            } else {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(verticalBarrier)
                width = Dimension.fillToConstraints
                height = Dimension.ratio("1:1")
            }
        }
    }
}
