/*
 * Anchors an element below the subTitle reference and stretches it across the parent's full width.
 */
package com.meltalio.quizscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class SubTitleConstraints(
    private val isLandscape: Boolean,
    private val subTitle: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.apply {
            // Both branches set the same links and width, so the result is identical in landscape
            // and portrait.
            if(isLandscape){
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(subTitle.bottom)
                width = Dimension.fillToConstraints
            }else{
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(subTitle.bottom)
                width = Dimension.fillToConstraints
            }
        }

    }
}
