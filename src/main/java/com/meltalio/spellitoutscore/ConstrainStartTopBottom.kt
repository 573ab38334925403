/*
 * Links a child to its parent's top, bottom and start. With both vertical links and the default
 * bias, it sits vertically centred.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainStartTopBottom : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
