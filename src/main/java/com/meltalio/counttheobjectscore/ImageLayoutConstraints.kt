/*
 * Places the element that shares the screen with the image grid. In landscape it fills the region
 * from the anchor to the parent's end, and in portrait it fills the region from the given image
 * reference's bottom down to the parent's bottom.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ImageLayoutConstraints(
    private val isLandscape: Boolean,
    private val horizontalBarrier: ConstraintLayoutBaseScope.VerticalAnchor,
    private val image: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // If ImageGridConstraints is built with the same flag and anchor, the grid ends where
            // this region begins, so together they split the parent without overlapping.
            if (isLandscape) {
                start.linkTo(horizontalBarrier)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            } else {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(image.bottom)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        }
    }
}
