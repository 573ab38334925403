/*
 * Pins an element to the parent's top, bottom and start with zero margins, which centres it
 * vertically, and leaves its end unconstrained.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class BackArrowConstraints : (ConstrainScope) -> Unit  {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, 0.dp)
            bottom.linkTo(parent.bottom, 0.dp)
            start.linkTo(parent.start, 0.dp)
        }
    }
}
