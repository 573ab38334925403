/*
 * Constraint block linking all four edges to the parent: width stretches to fill, while height
 * wraps the content, so the item is centered vertically between top and bottom.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillWidthWrapHeightConstraints: ((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            this.top.linkTo(this.parent.top)
            this.bottom.linkTo(this.parent.bottom)
            this.start.linkTo(this.parent.start)
            this.end.linkTo(this.parent.end)
            this.width = Dimension.fillToConstraints
            this.height = Dimension.wrapContent
        }
    }

}
