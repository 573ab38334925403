package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class PortraitButtonConstraints(
    private val isPortrait: Boolean,
    private val horizontalAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        // Portrait fills the area from the parent top down to horizontalAnchor, across the full
        // width.
        if (isPortrait){
            p1.top.linkTo(p1.parent.top)
            p1.bottom.linkTo(horizontalAnchor)
            p1.start.linkTo(p1.parent.start)
            p1.end.linkTo(p1.parent.end)
            p1.height = Dimension.fillToConstraints
            p1.width = Dimension.fillToConstraints
        }else{
            p1.top.linkTo(p1.parent.top)
            p1.bottom.linkTo(p1.parent.bottom)
            p1.start.linkTo(p1.parent.start)
            p1.end.linkTo(verticalAnchor)
        }
    }
}
