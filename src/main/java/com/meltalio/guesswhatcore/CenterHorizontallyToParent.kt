/*
 * Constraint block that centres a composable horizontally within its ConstraintLayout parent and
 * leaves vertical placement unset.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope

class CenterHorizontallyToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
    }

}
