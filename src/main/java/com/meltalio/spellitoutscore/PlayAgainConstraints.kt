package com.meltalio.spellitoutscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Layout constraints for play again button.
 *
 * @param isLargeScreen Whether the device is a large screen or not.
 */
class PlayAgainConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // Top and bottom both link to parent, so with the 40dp bottom margin the button sits 20dp
        // above the vertical middle.
        constrainScope.bottom.linkTo(
            constrainScope.parent.bottom,
            margin = if (isLargeScreen) 40.dp else 40.dp
        )
        // With a start margin but no end margin, it is shifted right by half the margin: 40dp
        // normally, 60dp on large screens.
        constrainScope.start.linkTo(
            constrainScope.parent.start,
            margin = if (isLargeScreen) 120.dp else 80.dp
        )
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
