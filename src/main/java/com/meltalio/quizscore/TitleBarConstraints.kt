/*
 * Places an element directly under the titleBar reference. It spans the parent's width, and its
 * height is taken from its content.
 */
package com.meltalio.quizscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleBarConstraints(private val titleBar: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(titleBar.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
