/*
 * Links an element's top, bottom and start to its parent's, holding it against the parent's start
 * edge.
 */
package com.meltalio.imagesequencingcore

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopBottomStart : (ConstrainScope) -> Unit {
    override fun invoke(state: ConstrainScope) {
        state.top.linkTo(state.parent.top)
        state.bottom.linkTo(state.parent.bottom)
        state.start.linkTo(state.parent.start)
    }

}
