package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class LandscapeButtonConstraints(
    private val isPortrait: Boolean,
    private val horizontalAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        // Portrait fills the area from horizontalAnchor to the parent bottom, below the region
        // PortraitButtonConstraints uses.
        if (isPortrait){
            p1.top.linkTo(horizontalAnchor)
            p1.bottom.linkTo(p1.parent.bottom)
            p1.start.linkTo(p1.parent.start)
            p1.end.linkTo(p1.parent.end)
            p1.width = Dimension.fillToConstraints
            p1.height = Dimension.fillToConstraints
        }else{
            p1.top.linkTo(p1.parent.top)
            p1.start.linkTo(verticalAnchor)
            p1.bottom.linkTo(p1.parent.bottom)
            p1.end.linkTo(p1.parent.end)
            p1.width = Dimension.fillToConstraints
            p1.height = Dimension.fillToConstraints
        }
    }
}
