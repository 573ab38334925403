package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Aligns to the parent's end and centres vertically; the start edge stays unconstrained.
 */
object TopEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.end.linkTo(p1.parent.end)
        p1.top.linkTo(p1.parent.top)
        p1.bottom.linkTo(p1.parent.bottom)
    }
}
