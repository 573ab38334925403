package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Places the content after [horizontalBarrier] in landscape, or below [verticalBarrier]
 * otherwise, filling the remaining width as a square.
 */
internal fun ConstraintsForOrientation(
    isLandscape: Boolean,
    horizontalBarrier: ConstraintLayoutBaseScope.VerticalAnchor,
    verticalBarrier: ConstraintLayoutBaseScope.HorizontalAnchor,
): ConstrainScope.() -> Unit = {
    if (isLandscape) {
        // horizontalBarrier is a VerticalAnchor, so in landscape it bounds the start edge.
        start.linkTo(horizontalBarrier)
        top.linkTo(parent.top)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        // Width decides the size and height follows it through the 1:1 ratio. For example, 600 px
        // of free width gives a 600x600 area.
        width = Dimension.fillToConstraints
        // Force 1:1 (square) ratio
        height = Dimension.ratio("1:1")
    } else {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(verticalBarrier)
        bottom.linkTo(parent.bottom)
        width = Dimension.fillToConstraints
        // Force 1:1 (square) ratio
        height = Dimension.ratio("1:1")
    }
}
