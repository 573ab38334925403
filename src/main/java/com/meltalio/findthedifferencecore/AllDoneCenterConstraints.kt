/*
 * Centers the constrained ConstraintLayout element horizontally within its parent and leaves its
 * vertical position to other constraints.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope

internal object AllDoneCenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            centerHorizontallyTo(parent)
        }
    }
}
