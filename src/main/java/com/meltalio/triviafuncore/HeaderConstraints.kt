/*
 * Pins an element to the parent's top and stretches it between the parent's start and end; its
 * height keeps the default wrap-content.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class HeaderConstraints: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, 0.dp)
            start.linkTo(parent.start, 0.dp)
            end.linkTo(parent.end, 0.dp)
            width = Dimension.fillToConstraints
        }
    }
}
