/*
 * Centers an element horizontally in its parent and places it 30.dp below the parent top.
 */
package com.meltalio.triviafuncore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

object ReviewConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            centerHorizontallyTo(parent)
            // Nothing is linked to the bottom, so the vertical position comes only from this top
            // margin.
            top.linkTo(scope.parent.top, margin = 30.dp)
        }
    }
}
