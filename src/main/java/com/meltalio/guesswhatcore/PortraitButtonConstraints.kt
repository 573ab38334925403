/*
 * Constraint lambda for the region on the near side of an anchor: above horizontalAnchor in
 * portrait, or before verticalAnchor in landscape.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class PortraitButtonConstraints(
    private val isPortrait: Boolean,
    private val horizontalAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // In portrait the element spans from the parent's top to horizontalAnchor across the full
        // width, stretched in both dimensions by fillToConstraints.
        if (isPortrait){
            scope.top.linkTo(scope.parent.top)
            scope.bottom.linkTo(horizontalAnchor)
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)
            scope.height = Dimension.fillToConstraints
            scope.width = Dimension.fillToConstraints
        }else{
            // In landscape it runs from the parent's start to verticalAnchor over the full height.
            // Width and height are not set here, so the element keeps its default dimensions
            // between those links.
            scope.top.linkTo(scope.parent.top)
            scope.bottom.linkTo(scope.parent.bottom)
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(verticalAnchor)
        }
    }
}
