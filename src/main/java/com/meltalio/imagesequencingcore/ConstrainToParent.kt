/*
 * Constrains a composable to all four edges of its ConstraintLayout parent, using one stateless
 * shared instance.
 */
package com.meltalio.imagesequencingcore

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
    }
}
