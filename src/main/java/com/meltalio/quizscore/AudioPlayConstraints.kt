/*
 * Places a layout element directly below the audioPlay reference and stretches its width across
 * the whole span from the parent's start to its end.
 */
package com.meltalio.quizscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class AudioPlayConstraints(
    private val isLargeScreen: Boolean,
    private val audioPlay: ConstrainedLayoutReference,

    ): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // The start inset is 10.dp on large screens and 5.dp otherwise.
            start.linkTo(parent.start, margin = if(isLargeScreen) 10.dp else 5.dp)
            end.linkTo(parent.end)
            top.linkTo(audioPlay.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
