/*
 * Constraint block that ties an item's start and end to the parent's edges and centres it
 * vertically.
 */
package com.meltalio.triviafuncore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object HorizontalSpanConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.centerVerticallyTo(constrainScope.parent)
        // With wrapContent the item keeps its own width and is centred between the two linked
        // edges rather than stretched.
        constrainScope.width = Dimension.wrapContent
    }
}
