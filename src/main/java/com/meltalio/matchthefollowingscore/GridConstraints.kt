package com.meltalio.matchthefollowingscore

import android.content.res.Configuration
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Places the second grid relative to leftGrid, with its layout depending on screen orientation.
 */
internal class GridConstraints(
    private val configuration: Configuration,
    private val leftGrid: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait mode: placed to the right of the left grid
                start.linkTo(leftGrid.end) // Start after the left grid
                end.linkTo(parent.end) // End at the parent's end
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // Half of the parent's width, not half of the space left after leftGrid.
                width = Dimension.percent(0.5f)
                height = Dimension.fillToConstraints
            } else {
                // Landscape mode: placed below the left grid
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(leftGrid.bottom) // Start below the left grid
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
                // Half of the parent's height, taking the space between leftGrid's bottom and the
                // parent's bottom.
                height = Dimension.percent(0.5f)
            }
        }
    }
}
