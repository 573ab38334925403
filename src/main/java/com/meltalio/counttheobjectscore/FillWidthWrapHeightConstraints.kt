/*
 * Links all four edges to the parent and fills the width, but lets the height follow the content,
 * so the element sits centered between the parent's top and bottom.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillWidthWrapHeightConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
