/*
 * Constraint block that centres an element horizontally within its parent and leaves vertical
 * placement unset.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope

private object CenterHorizontallyToParent : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.centerHorizontallyTo(ref.parent)
    }
}
