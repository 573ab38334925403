/*
 * Stateless, shared constraint block that adds only a horizontal centering link to the parent and
 * leaves vertical placement unset.
 */
package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope

object AllDoneCenterConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            centerHorizontallyTo(parent)
        }
    }
}
