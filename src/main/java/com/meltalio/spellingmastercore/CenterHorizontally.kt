/*
 * Stateless shared constraint block that centers an element horizontally in its parent.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope

object CenterHorizontally : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
    }
}
