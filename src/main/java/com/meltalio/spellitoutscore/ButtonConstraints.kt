/*
 * Builds ConstraintLayout rules that link all four edges of a button to its parent, with margins
 * only on the bottom and start edges.
 */
package com.meltalio.spellitoutscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private class ButtonConstraints(
    private val isLargeScreen: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Large screens get 80.dp of bottom margin and 120.dp of start margin; other screens get
        // 40.dp and 80.dp.
        constrainAs.bottom.linkTo(
            constrainAs.parent.bottom, margin = if (isLargeScreen) 80.dp else 40.dp
        )
        constrainAs.start.linkTo(
            constrainAs.parent.start, margin = if (isLargeScreen) 120.dp else 80.dp
        )
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
