/*
 * Places a panel beside or below the image depending on orientation, so it fills whatever space is
 * left: in landscape, the area to the right of horizontalBarrier; in portrait, the area under the
 * image reference.
 */
package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

private class ImageBarrierConstraints(
    private val isLandscape: Boolean,
    private val horizontalBarrier: ConstraintLayoutBaseScope.VerticalAnchor,
    private val image: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        if (isLandscape) {
            // In landscape, the panel starts at the barrier, runs to the parent's end and takes
            // the full parent height.
            constrainAs.start.linkTo(horizontalBarrier)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        } else {
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            // In portrait, the width spans the parent and the height is whatever remains between
            // the image's bottom and the parent's bottom.
            constrainAs.top.linkTo(image.bottom)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        }
    }
}
