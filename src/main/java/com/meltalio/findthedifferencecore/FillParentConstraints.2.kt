/*
 * Constraint block, typed with ConstrainScope as receiver, that pins an item to all four parent
 * edges and stretches it to fill the parent both ways.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentConstraints: (ConstrainScope.() -> Unit) {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            this.top.linkTo(this.parent.top)
            this.bottom.linkTo(this.parent.bottom)
            this.start.linkTo(this.parent.start)
            this.end.linkTo(this.parent.end)
            // fillToConstraints makes each size follow the linked edges.
            this.width = Dimension.fillToConstraints
            this.height = Dimension.fillToConstraints
        }
    }

}
