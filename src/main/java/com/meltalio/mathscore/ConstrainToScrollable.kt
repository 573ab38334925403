/*
 * Supplies a constrainAs block that pins one element to the parent's top, start and end and stacks
 * it directly above the scrollable reference.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.functions.Function1

internal class ConstrainToScrollable(private val scrollable: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The bottom edge meets the scrollable's top, so this element's height ends where that
            // reference begins.
            bottom.linkTo(scrollable.top)
            // fillToConstraints stretches the width across the full start-to-end span.
            width = Dimension.fillToConstraints
        }
    }
}
