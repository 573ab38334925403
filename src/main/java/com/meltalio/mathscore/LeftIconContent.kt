/*
 * Draws the left drawable as a white icon, 74dp square on large screens and 44dp otherwise.
 */
package com.meltalio.mathscore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun LeftIconContent(
    isLargeScreen: Boolean
) {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    Icon(
        painter = painterResource(id = com.meltalio.mathscore.R.drawable.left),
        contentDescription = null,
        modifier = Modifier.size(if (isLargeScreen) 74.dp else 44.dp),
        tint = Color.White,
    )
}
