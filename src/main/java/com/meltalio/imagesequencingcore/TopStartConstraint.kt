/*
 * Constraint block that ties a composable's top and start edges to the parent, leaving its bottom
 * and end unconstrained.
 */
package com.meltalio.imagesequencingcore

import androidx.constraintlayout.compose.ConstrainScope

object TopStartConstraint:(ConstrainScope)->Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
    }
}
