/*
 * Constraint block that centres a composable horizontally in its parent, with no vertical links or
 * margins.
 */
package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope

object ReadAgainCenter : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerHorizontallyTo(constrainScope.parent)
    }
}
