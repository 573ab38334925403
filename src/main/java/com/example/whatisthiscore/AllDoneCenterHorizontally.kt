/*
 * ConstraintLayout constraint block that centres the element horizontally in its parent, leaving
 * vertical placement open.
 */
package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope

object AllDoneCenterHorizontally : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerHorizontallyTo(constrainScope.parent)
    }
}
