/*
 * Stateless constraint block that centres an element on its parent, shared as one instance.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainCenterToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerTo(constrainAs.parent)
    }
}
