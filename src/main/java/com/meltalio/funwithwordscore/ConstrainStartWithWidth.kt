/*
 * Constrains a composable to all four parent edges, with a start inset that depends on screen
 * size.
 */
package com.meltalio.funwithwordscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class ConstrainStartWithWidth(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(receiver: ConstrainScope) {
        receiver.bottom.linkTo(receiver.parent.bottom)
        // With isLargeScreen true the start margin is 120.dp; otherwise it is 60.dp. The other
        // three edges have no margin.
        receiver.start.linkTo(receiver.parent.start, margin = if (isLargeScreen) 120.dp else 60.dp)
        receiver.end.linkTo(receiver.parent.end)
        receiver.top.linkTo(receiver.parent.top)
    }
}
