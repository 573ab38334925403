/*
 * Constraint block that centres a composable horizontally in its parent and sets no vertical link.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope

object AllDoneCenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            centerHorizontallyTo(parent)
        }
    }
}
