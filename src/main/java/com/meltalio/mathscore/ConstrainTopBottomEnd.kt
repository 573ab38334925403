/*
 * Stateless constraint block that centers an element vertically in the parent and pins its end
 * edge to the parent's end.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopBottomEnd : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}
