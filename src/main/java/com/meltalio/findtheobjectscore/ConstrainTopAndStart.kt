/*
 * A stateless constraint block that pins a composable to the parent's top-start corner. It takes
 * no parameters, so a single object serves every caller.
 */
package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopAndStart : Function1<ConstrainScope, Unit> {
    operator override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
