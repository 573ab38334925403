/*
 * Places the start panel in the region the content box leaves free: below the horizontal guideline
 * in portrait, or after the vertical guideline in landscape.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class PanelConstraints(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {

    override operator fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            if (isPortrait) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(horizontalGuideline)
            } else {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(verticalGuideline)
                end.linkTo(parent.end)
                // Centres the panel between the parent's top and bottom. No width or height is
                // set, so the panel keeps its content size.
                centerVerticallyTo(parent)
            }
        }
    }
}
