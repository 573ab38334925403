/*
 * Centres a composable horizontally in its parent and adds no vertical constraint.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope

object AllDoneCenterConstraint: (ConstrainScope) -> Unit {
    override fun invoke(view: ConstrainScope) {
        view.centerHorizontallyTo(view.parent)
    }
}
