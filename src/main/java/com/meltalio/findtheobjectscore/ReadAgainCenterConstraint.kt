/*
 * Stateless constraint block that centers an element horizontally in its ConstraintLayout parent
 * and leaves vertical placement unset.
 */
package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

object ReadAgainCenterConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
    }
}
