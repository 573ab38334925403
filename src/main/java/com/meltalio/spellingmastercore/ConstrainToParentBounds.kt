/*
 * Links every edge of a composable to the matching parent edge, centring it in the parent; being a
 * stateless object, one instance serves all callers.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToParentBounds : Function1<androidx.constraintlayout.compose.ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
