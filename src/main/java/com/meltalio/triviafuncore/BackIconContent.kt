/*
 * Draws the back arrow icon at 74dp on large screens and 44dp otherwise.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

private class BackIconContent(
    private val isFirstQuestion: Boolean,
    private val isLargeScreen: Boolean
) {
    @Composable
    operator fun invoke() {
        val backIcon = painterResource(id = R.drawable.left)

        // On the first question the tint is transparent, so the icon still takes up its space in
        // the layout but can't be seen. A null contentDescription makes accessibility services
        // skip it.
        Icon(
            painter = backIcon,
            contentDescription = null,
            modifier = Modifier.size(if (isLargeScreen) 74.dp else 44.dp),
            tint = if (isFirstQuestion) Color.Transparent else Color.White
        )
    }
}
