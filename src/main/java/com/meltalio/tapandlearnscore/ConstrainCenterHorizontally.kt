/*
 * Centres a composable horizontally in its parent and sets no vertical constraint.
 */
package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainCenterHorizontally : (ConstrainScope) -> Unit {
    override fun invoke(its: ConstrainScope) {
        its.centerHorizontallyTo(its.parent)
    }
}
