/*
 * Constraint block that links all four sides of an element to the parent. Only the start edge gets
 * a margin, and its size depends on the screen flag.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class LargeScreenConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            bottom.linkTo(parent.bottom)
            start.linkTo(
                parent.start,
                margin = if (isLargeScreen) 120.dp else 60.dp
            )
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
