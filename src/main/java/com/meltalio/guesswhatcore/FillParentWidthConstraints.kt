/*
 * Pins an element to its parent's top, start and end, stretching its width between them.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal val FillParentWidthConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
}
