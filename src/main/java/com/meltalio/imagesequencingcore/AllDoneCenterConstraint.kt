/*
 * Centers the constrained element horizontally in its ConstraintLayout parent, as a reusable
 * constrainAs block.
 */
package com.meltalio.imagesequencingcore

import androidx.constraintlayout.compose.ConstrainScope

class AllDoneCenterConstraint : (ConstrainScope) -> Unit{

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            centerHorizontallyTo(parent)
        }
    }

}
