/*
 * Supplies a reusable constraint block that hangs an element directly under the given title bar
 * reference and stretches it across the parent's full width.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BelowTitleBarConstraints(
    private val titleBar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // No bottom link is set, so the height keeps its default content size and only the top
            // edge is tied to the title bar.
            top.linkTo(titleBar.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
