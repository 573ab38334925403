/*
 * Shared stateless constrain function that adds no constraints to the element it receives.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

object CountTheObjectsNoConstraint : (ConstrainScope) -> Unit {
    override fun invoke(value: ConstrainScope) {
        // do nothing
    }
}
