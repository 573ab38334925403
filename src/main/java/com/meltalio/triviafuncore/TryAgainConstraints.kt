/*
 * Constraint block that centers an element horizontally in its parent and places its top 30 dp
 * below the parent's top edge, with no bottom link.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class TryAgainConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            centerHorizontallyTo(parent)
            top.linkTo(parent.top, margin = 30.dp)

        }
    }

}
