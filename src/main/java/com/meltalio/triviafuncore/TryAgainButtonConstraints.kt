/*
 * Constraint block that links an element to all four parent edges, with a start margin of 120 dp
 * on large screens and 80 dp otherwise.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class TryAgainButtonConstraints(private val isLargeScreen: Boolean) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start, margin = (if (isLargeScreen) 120 else 80).dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)


        }
    }

}
