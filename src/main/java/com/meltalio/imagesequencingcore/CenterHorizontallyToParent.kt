/*
 * Reusable constraint block that centers a child horizontally within its parent and leaves
 * vertical placement to other constraints.
 */
package com.meltalio.imagesequencingcore

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterHorizontallyToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
    }
}
