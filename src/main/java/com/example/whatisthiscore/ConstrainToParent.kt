package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainToParent : (ConstrainScope) -> Unit {
    override fun invoke(p: ConstrainScope): Unit {
        p.bottom.linkTo(p.parent.bottom)
        p.start.linkTo(p.parent.start)
        p.end.linkTo(p.parent.end)
        // Linking all four sides centres the element in the parent.
        p.top.linkTo(p.parent.top)
    }
}
