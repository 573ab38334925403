/*
 * Links a component's end, top and bottom edges to its parent's matching edges, and leaves its
 * start edge unlinked.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentFillConstraints : (ConstrainScope) -> Unit {
    override fun invoke(component: ConstrainScope) {
        component.end.linkTo(component.parent.end)
        component.top.linkTo(component.parent.top)
        component.bottom.linkTo(component.parent.bottom)
    }
}
