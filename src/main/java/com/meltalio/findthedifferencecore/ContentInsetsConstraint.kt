/*
 * Pins an element to all four parent edges. The bottom margin is 80dp on large screens and 40dp
 * otherwise; the start margin is 120dp or 80dp.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class ContentInsetsConstraint(
    private val isLargeScreen: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        bottom.linkTo(parent.bottom, margin = if (isLargeScreen) 80.dp else 40.dp)
        start.linkTo(parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
    }
}
