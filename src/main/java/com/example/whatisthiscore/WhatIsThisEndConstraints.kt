package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins an element to the parent's end, top and bottom. Its start edge is left free, so it sits
 * against the end.
 */
internal object WhatIsThisEndConstraints :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            end linkTo parent.end
            top linkTo parent.top
            bottom linkTo parent.bottom
        }
    }
}
