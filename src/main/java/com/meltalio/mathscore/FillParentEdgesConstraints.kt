package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constrains the widget to fill the entire parent edges.
 *
 * Applies:
 * - start -> parent.start
 * - end -> parent.end
 * - top -> parent.top
 * - bottom -> parent.bottom
 */
object FillParentEdgesConstraints : Function1<ConstrainScope, Unit> {
    /**
     * No width or height is set here, so the node keeps its own size and centers within these four
     * links.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
