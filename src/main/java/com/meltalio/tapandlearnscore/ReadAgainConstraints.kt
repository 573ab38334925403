/*
 * Links a child to every parent edge and sizes the bottom and start margins by screen: 50/120 dp
 * when large, 40/80 dp otherwise.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ReadAgainConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // Because both vertical edges are linked, the bottom margin moves the child up by half
            // of 50 or 40 dp.
            bottom.linkTo(parent.bottom, margin = (if (isLargeScreen) 50 else 40).dp)
            start.linkTo(parent.start, margin = (if (isLargeScreen) 120 else 80).dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
