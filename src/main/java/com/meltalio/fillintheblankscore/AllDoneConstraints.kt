/*
 * Links a composable to all four parent edges, with the bottom and start margins picked by screen
 * size while the end and top keep zero margin.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class AllDoneConstraints(
    private val isLargeScreen: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // Because top and bottom are both linked, the element sits centered in the height left
            // above this margin, for example 40dp on a small screen.
            bottom.linkTo(
                anchor = parent.bottom,
                margin = if (isLargeScreen) 50.dp else 40.dp
            )
            // With a zero end margin, this start margin shifts the centered element toward the end
            // by half its size, for example 60dp for the 120dp margin.
            start.linkTo(
                anchor = parent.start,
                margin = if (isLargeScreen) 120.dp else 80.dp
            )
            end.linkTo(anchor = parent.end)
            top.linkTo(anchor = parent.top)
        }
    }
}
