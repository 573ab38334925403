/*
 * Links each of an element's four edges to the matching parent edge, with no margins.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Holds no state, so this one object can be shared by every caller.
 */
internal object ConstrainToParentEdges : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
