/*
 * Links all four edges of a child to the parent with no margins. The child's own width and height
 * rules decide whether it stretches or stays centered.
 */
package com.meltalio.imagesequencingcore

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
