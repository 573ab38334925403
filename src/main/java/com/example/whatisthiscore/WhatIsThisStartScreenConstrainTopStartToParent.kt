/*
 * Pins an element's top and start to the parent's top and start, leaving bottom and end
 * unconstrained.
 */
package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope

internal object WhatIsThisStartScreenConstrainTopStartToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor = constrainAs.parent.top)
        constrainAs.start.linkTo(anchor = constrainAs.parent.start)
    }
}
