/*
 * Constraint block that centres a composable horizontally in its parent, leaving its vertical
 * placement to other constraints.
 */
package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope

object CenterHorizontally : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerHorizontallyTo(constrainScope.parent)
    }
}
