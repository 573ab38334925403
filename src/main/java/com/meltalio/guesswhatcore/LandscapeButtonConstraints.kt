/*
 * Constraint lambda that fills the region on the far side of an anchor: the area below
 * horizontalAnchor in portrait, or the area past verticalAnchor in landscape.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class LandscapeButtonConstraints(
    private val isPortrait: Boolean,
    private val horizontalAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // In portrait the element spans from horizontalAnchor down to the parent's bottom across
        // the full parent width; verticalAnchor is ignored, and fillToConstraints stretches it to
        // that box.
        if (isPortrait){
            scope.top.linkTo(horizontalAnchor)
            scope.bottom.linkTo(scope.parent.bottom)
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)
            scope.width = Dimension.fillToConstraints
            scope.height = Dimension.fillToConstraints
        }else{
            // In landscape it spans from verticalAnchor to the parent's end over the full parent
            // height; horizontalAnchor is ignored.
            scope.top.linkTo(scope.parent.top)
            scope.start.linkTo(verticalAnchor)
            scope.bottom.linkTo(scope.parent.bottom)
            scope.end.linkTo(scope.parent.end)
            scope.width = Dimension.fillToConstraints
            scope.height = Dimension.fillToConstraints
        }
    }
}
