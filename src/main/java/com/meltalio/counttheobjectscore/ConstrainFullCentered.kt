/*
 * Constrains an element's four edges to the parent and centers it vertically, so it sits centered
 * in the parent on both axes.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainFullCentered : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            centerVerticallyTo(parent)
        }
    }
}
