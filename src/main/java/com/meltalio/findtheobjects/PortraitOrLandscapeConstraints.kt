/*
 * Links a start button to all four parent edges, which centers it in both orientations.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope

internal class PortraitOrLandscapeConstraints(
    private val isPortrait: Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(startButton: ConstrainScope) {
        if (isPortrait) {
            startButton.bottom.linkTo(startButton.parent.bottom)
            startButton.start.linkTo(startButton.parent.start)
            startButton.end.linkTo(startButton.parent.end)
            startButton.top.linkTo(startButton.parent.top)
        } else {
            startButton.top.linkTo(startButton.parent.top)
            startButton.bottom.linkTo(startButton.parent.bottom)
            startButton.start.linkTo(startButton.parent.start)
            startButton.end.linkTo(startButton.parent.end)
            // Relinks top and bottom to the parent with a centering bias. The landscape branch
            // therefore places the button the same way as the portrait branch.
            startButton.centerVerticallyTo(startButton.parent)
        }
    }
}
