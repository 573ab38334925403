package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class ConstrainToGuideline(val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor): (ConstrainScope) -> Unit {
    override fun invoke(p: ConstrainScope): Unit {
        p.bottom.linkTo(p.parent.bottom)
        p.start.linkTo(p.parent.start)
        p.end.linkTo(p.parent.end)
        // Top goes to the guideline, so the element is centred between that guideline and the
        // parent bottom.
        p.top.linkTo(horizontalGuideline)
    }
}
