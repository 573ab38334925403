package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constrains the node to the **end** edge and fills height between top & bottom.
 */
object FillHeightAtEndConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // Height comes from the top and bottom links above, so both must stay for the node to
        // stretch.
        constrainAs.height = Dimension.fillToConstraints
    }
}
