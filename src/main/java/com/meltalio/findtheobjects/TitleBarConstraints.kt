/*
 * Hangs an element from titleBar's bottom and stretches it across the parent's width. No bottom
 * link or height is set, so the height stays at the scope's default.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleBarConstraints(private val titleBar: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(titleBar.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
