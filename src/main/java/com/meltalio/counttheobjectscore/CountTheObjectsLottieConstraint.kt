/*
 * Constrain function that puts an element outside its parent, above it and before its start edge,
 * by linking bottom to parent top and end to parent start.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

class CountTheObjectsLottieConstraint(
    private val isLargeScreen: Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(value: ConstrainScope) {
        with(value) {
            bottom.linkTo(parent.top)
            end.linkTo(parent.start)
        }
    }
}
