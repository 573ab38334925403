package com.example.whatisthiscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ConstrainStartMargin(val isLargeScreen: Boolean): (ConstrainScope) -> Unit {
    override fun invoke(p: ConstrainScope): Unit {
        p.bottom.linkTo(p.parent.bottom)
        // The start margin narrows the centring span, so the element shifts right by half of it:
        // 60dp or 30dp.
        p.start.linkTo(p.parent.start,margin = if(isLargeScreen) 120.dp else 60.dp)
        p.end.linkTo(p.parent.end)
        p.top.linkTo(p.parent.top)
    }
}
