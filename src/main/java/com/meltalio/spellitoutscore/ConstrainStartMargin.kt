package com.meltalio.spellitoutscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Links the element to all parent edges, with a larger start margin on large screens.
 */
internal class ConstrainStartMargin(
    private val isLargeScreen: Boolean,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // With both start and end linked, the element is centred between start plus margin and
        // end. For example, 120dp on large screens and 60dp otherwise.
        constrainAs.start.linkTo(constrainAs.parent.start, margin = if (isLargeScreen) 120.dp else 60.dp)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
