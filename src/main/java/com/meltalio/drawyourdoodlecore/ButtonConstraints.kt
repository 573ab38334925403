/*
 * Positions an element just above a given button in a ConstraintLayout, and is passed as the
 * constraint lambda. In portrait it spans the parent horizontally. Otherwise it starts at a
 * vertical guideline and wraps its width.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ButtonConstraints(
    private val isPortrait: Boolean,
    private val button: ConstrainedLayoutReference,
    private val isLargeScreen: Boolean,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        if (isPortrait) {
            constraintScope.start.linkTo(constraintScope.parent.start)
            constraintScope.end.linkTo(constraintScope.parent.end)
            // The negative bottom margin makes the element overlap the button. The overlap is 20
            // dp on large screens and 10 dp otherwise.
            constraintScope.bottom.linkTo(
                button.top,
                margin = if (isLargeScreen) (-20).dp else (-10).dp
            )
        } else {
            constraintScope.start.linkTo(verticalGuideline)
            constraintScope.end.linkTo(constraintScope.parent.end)
            constraintScope.bottom.linkTo(
                button.top,
                margin = if (isLargeScreen) (-20).dp else (-10).dp
            )
            constraintScope.width = Dimension.wrapContent
        }
    }
}
