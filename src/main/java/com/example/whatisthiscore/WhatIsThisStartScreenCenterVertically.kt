package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Links all four sides to the parent and centers the element vertically in it.
 */
internal object WhatIsThisStartScreenCenterVertically : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor = constrainAs.parent.top)
        constrainAs.bottom.linkTo(anchor = constrainAs.parent.bottom)
        constrainAs.start.linkTo(anchor = constrainAs.parent.start)
        constrainAs.end.linkTo(anchor = constrainAs.parent.end)
        // centerVerticallyTo links top and bottom to the parent again, with its default bias of
        // one half.
        constrainAs.centerVerticallyTo(other = constrainAs.parent)
    }
}
