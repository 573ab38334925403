package com.meltalio.drawyourdoodlecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

// Pins the element to the parent's top and fills the parent's width.
internal object ConstrainToParentFill : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Spans the width between the start and end links, so the element is exactly as wide as
        // the parent.
        constrainAs.width = Dimension.fillToConstraints
    }
}
