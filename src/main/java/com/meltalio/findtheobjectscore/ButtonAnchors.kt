package com.meltalio.findtheobjectscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Large screens get an 80dp bottom margin (40dp otherwise) and a 120dp start margin (80dp
 * otherwise).
 */
internal class ButtonAnchors(private val isLargeScreen: Boolean) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
         p1.bottom.linkTo(p1.parent.bottom, margin = if(isLargeScreen) (80.dp) else (40.dp))
         p1.start.linkTo(p1.parent.start, margin = if(isLargeScreen) (120.dp) else (80.dp))
         p1.end.linkTo(p1.parent.end)
        p1.top.linkTo(p1.parent.top)
    }


}
