/*
 * Constraint block linking an element to all four parent edges, with a fixed 40.dp bottom margin
 * and a start margin chosen by isLargeScreen.
 */
package com.meltalio.spellitoutscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class BottomStartConstraint(val isLargeScreen: Boolean) :
    (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        with(cs) {
            bottom.linkTo(parent.bottom, margin = 40.dp)
            start.linkTo(parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
