/*
 * Builds the constraint block for the drawing canvas in a ConstraintLayout, placing it under the
 * given title bar reference and spanning the parent's width.
 */
package com.meltalio.drawyourdoodlecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class CanvasConstraints(
    private val titleBar: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top linkTo titleBar.bottom
            start linkTo parent.start
            end linkTo parent.end
            bottom linkTo parent.bottom
            // Fill-to-constraints makes the height run exactly from the title bar's bottom to the
            // parent's bottom.
            height = Dimension.fillToConstraints
        }
    }
}
