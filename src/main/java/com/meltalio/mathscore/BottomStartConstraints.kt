/*
 * Links an element to all four edges of its ConstraintLayout parent, with margins only at bottom
 * and start that grow on large screens.
 */
package com.meltalio.mathscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class BottomStartConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        //margins only on bottom and start
        constrainAs.bottom.linkTo(
            constrainAs.parent.bottom,
            if (isLargeScreen) 90.dp else 40.dp
        )
        constrainAs.start.linkTo(
            constrainAs.parent.start,
            if (isLargeScreen) 120.dp else 80.dp
        )
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        // With top and bottom both linked, bias 0 puts the element at the top of the space left
        // above the bottom margin.
        constrainAs.verticalBias = 0.0f
    }
}
