/*
 * Links all four edges to the parent, so the composable is centered inside the space left by the
 * bottom and start margins.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class PlayAgainConstraints(
    private val isLargeScreen: Boolean
) {
    fun ConstrainScope.constrain() {
        // Large screens use a 80 dp bottom margin and a 120 dp start margin; otherwise 40 dp and
        // 80 dp.
        bottom.linkTo(parent.bottom, margin = if (isLargeScreen) 80.dp else 40.dp)
        start.linkTo(parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
    }
}
