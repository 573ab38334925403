/*
 * Constraint block that links a composable to all four parent edges, with bottom and start margins
 * sized by isLargeScreen.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class ReadAgainConstraints(
    private val isLargeScreen: Boolean
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // The bottom margin is 50dp on large screens and 40dp otherwise, and the start margin
            // is 120dp or 80dp.
            bottom.linkTo(
                anchor = parent.bottom,
                margin = if (isLargeScreen) 50.dp else 40.dp
            )

            start.linkTo(
                anchor = parent.start,
                margin = if (isLargeScreen) 120.dp else 80.dp
            )

            // With both sides of each axis linked, the item centres between the start margin and
            // the end edge, and between the top and the bottom margin.
            end.linkTo(anchor = parent.end)
            top.linkTo(anchor = parent.top)
        }
    }
}
