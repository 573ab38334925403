/*
 * Places a first-row button with its top and bottom both linked to the parent. The bottom margin
 * is a fixed 40dp on every screen; only the start margin varies, 120dp or 80dp.
 */
package com.meltalio.spellingmastercore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class FirstRowButtonConstraints(private val isLargeScreen: Boolean): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            bottom.linkTo(parent.bottom, margin = 40.dp)
            start.linkTo(parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
