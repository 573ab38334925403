/*
 * Links a composable to all four parent edges, using screen-size-based margins on the bottom and
 * start sides and zero margin on the end and top.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class ReadAgainConstraints(
    private val isLargeScreen: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // With top also linked, the element is centered in the height remaining above this
            // margin, for example 40dp on a small screen.
            bottom.linkTo(
                anchor = parent.bottom,
                margin = if (isLargeScreen) 50.dp else 40.dp
            )
            // A zero end margin means this start margin pushes the centered element toward the end
            // by half its amount, for example 60dp for 120dp.
            start.linkTo(
                anchor = parent.start,
                margin = if (isLargeScreen) 120.dp else 80.dp
            )
            end.linkTo(anchor = parent.end)
            top.linkTo(anchor = parent.top)
        }
    }
}
