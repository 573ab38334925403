/*
 * Positions a grid relative to a second grid reference, and the device orientation decides the
 * split axis. Portrait divides the parent's width between the two grids. Any other orientation
 * divides the height.
 */
package com.meltalio.matchthefollowingscore

import android.content.res.Configuration
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class GridLayoutConstraints(
    private val configuration: Configuration,
    private val rightGrid: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // Portrait: left of the right grid; otherwise: above it.
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                start.linkTo(parent.start)
                end.linkTo(rightGrid.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // Half of the parent's width, e.g. 540 px on a 1080 px wide parent.
                width = Dimension.percent(0.5f)
                height = Dimension.fillToConstraints
            } else {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(rightGrid.top)
                width = Dimension.fillToConstraints
                // Half of the parent's height, e.g. 960 px on a 1920 px tall parent.
                height = Dimension.percent(0.5f)
            }
        }
    }
}
