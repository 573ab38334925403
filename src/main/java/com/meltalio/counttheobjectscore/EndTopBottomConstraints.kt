/*
 * Constraint block that pins a composable's end to the parent's end and centres it vertically
 * between the parent's top and bottom.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

private object EndTopBottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
