/*
 * A constraint block that links all four edges to the parent, which centres the composable both
 * ways; its size stays its own because no Dimension is set.
 */
package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope

object ParentFillConstraint : (ConstrainScope) -> Unit {
    override fun invoke(resource: ConstrainScope) {
        resource.start.linkTo(resource.parent.start)
        resource.end.linkTo(resource.parent.end)
        resource.top.linkTo(resource.parent.top)
        resource.bottom.linkTo(resource.parent.bottom)
    }
}
