/*
 * Pins a composable's four edges to its parent so it sits centered both ways; it can be passed
 * wherever a ConstrainScope lambda is expected.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope

internal object CenteredConstraints : (ConstrainScope) -> Unit {

    override fun invoke(layoutId: ConstrainScope) {
        layoutId.run {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            centerVerticallyTo(parent)
        }
    }
}
