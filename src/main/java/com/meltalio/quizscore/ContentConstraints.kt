/*
 * Stretches an element from a start margin to the parent's end. It stays at its wrapped height and
 * is centred between the parent's top and bottom.
 */
package com.meltalio.quizscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class ContentConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // The start margin is 20.dp on large screens and 10.dp otherwise.
            start.linkTo(parent.start, margin = if(isLargeScreen) 20.dp else 10.dp)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }

    }
}
