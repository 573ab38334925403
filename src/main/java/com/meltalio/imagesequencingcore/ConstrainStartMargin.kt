/*
 * Pins a composable to all four edges of its ConstraintLayout parent. The start edge gets a margin
 * of 120 dp on large screens and 60 dp otherwise.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

 class ConstrainStartMargin(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
     override fun invoke(scope: ConstrainScope) = scope.run {
         bottom.linkTo(anchor = parent.bottom)
         start.linkTo(
             anchor = parent.start,
             margin = (if (isLargeScreen) 120 else 60).dp
         )
         end.linkTo(anchor = parent.end)
         top.linkTo(anchor = parent.top)
     }
}
