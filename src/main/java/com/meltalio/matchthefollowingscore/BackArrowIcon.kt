/*
 * Draws a white back-arrow icon from a drawable. The size is set when the object is built: 40 dp
 * on large screens and 28 dp otherwise.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class BackArrowIcon(private val isLargeScreen: Boolean) {
    @Composable
    operator fun invoke() {
        val iconSize = if (isLargeScreen) 40.dp else 28.dp
        // No content description is given, so accessibility services get no label for this icon.
        Icon(
            painter = painterResource(R.drawable.backarrow),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = Color.White
        )
    }
}
