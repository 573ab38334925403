/*
 * Singleton constraint lambda that ties a child's horizontal edges to the parent, so it sits
 * centered with no margins.
 */
package com.meltalio.matchthefollowingscore

import androidx.constraintlayout.compose.ConstrainScope

// Center content horizontally
private object PlayAgainCenterConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
    }
}
