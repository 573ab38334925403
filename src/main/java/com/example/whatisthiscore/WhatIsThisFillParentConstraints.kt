package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Links all four edges to the parent's matching edges. With default dimensions this centres the
 * element rather than stretching it.
 */
internal object WhatIsThisFillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start linkTo parent.start
            end linkTo parent.end
            top linkTo parent.top
            bottom linkTo parent.bottom
        }
    }
}
