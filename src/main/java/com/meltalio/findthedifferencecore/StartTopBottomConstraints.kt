/*
 * Constraint block anchoring an item to the parent's start edge and centering it vertically,
 * leaving its end and size unconstrained.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope

object StartTopBottomConstraints:((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            this.top.linkTo(this.parent.top)
            this.bottom.linkTo(this.parent.bottom)
            this.start.linkTo(this.parent.start)
        }
    }

}
