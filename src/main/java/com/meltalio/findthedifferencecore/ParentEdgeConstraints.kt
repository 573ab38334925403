/*
 * Constraint block anchoring an item to the parent's end edge and centering it vertically; its
 * start, width and height stay unset.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope

object ParentEdgeConstraints:((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            this.end.linkTo(this.parent.end)
            this.top.linkTo(this.parent.top)
            this.bottom.linkTo(this.parent.bottom)
        }
    }
}
