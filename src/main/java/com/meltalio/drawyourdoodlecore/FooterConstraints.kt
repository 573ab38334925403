/*
 * Pins the footer to the parent's bottom edge and stretches it between the parent's start and end,
 * while its height follows its own content.
 */
package com.meltalio.drawyourdoodlecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FooterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom linkTo parent.bottom
            start linkTo parent.start
            end linkTo parent.end
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
