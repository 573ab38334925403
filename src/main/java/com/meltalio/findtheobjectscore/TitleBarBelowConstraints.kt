/*
 * Places an element directly under the title bar across the parent's width; with no bottom link
 * and no height set, its height keeps the scope's default.
 */
package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleBarBelowConstraints(private val titleBar: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(titleBar.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
