/*
 * A constraint block that pins a composable to its parent's end edge and centres it vertically
 * between the parent's top and bottom.
 */
package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope

object EndAlignedConstraint : (ConstrainScope) -> Unit {
    override fun invoke(resource: ConstrainScope) {
        resource.end.linkTo(resource.parent.end)
        resource.top.linkTo(resource.parent.top)
        resource.bottom.linkTo(resource.parent.bottom)
    }
}
