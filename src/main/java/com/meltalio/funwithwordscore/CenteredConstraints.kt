package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Links all four edges to the parent, centring the element on both axes.
 */
object CenteredConstraints : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(p1.parent.start)
        p1.end.linkTo(p1.parent.end)
        p1.top.linkTo(p1.parent.top)
        p1.bottom.linkTo(p1.parent.bottom)
    }
}
