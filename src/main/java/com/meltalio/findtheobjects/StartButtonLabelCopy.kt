/*
 * Row label that renders the localized Start string in bold white.
 */
package com.meltalio.findtheobjects

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.StartButtonLabelCopy(isLargeScreen: Boolean) {
    val text = stringResource(id = R.string.Start)
    // The theme's h5 or h6 style is copied with a fixed font size: 35sp when isLargeScreen is
    // true, 22sp otherwise. The explicit FontWeight.Bold on Text wins over the style's own weight.
    val textStyle = if (isLargeScreen) {
        MaterialTheme.typography.h5.copy(
            fontSize = 35.sp
        )
    } else {
        MaterialTheme.typography.h6.copy(
            fontSize = 22.sp
        )
    }

    Text(
        text = text,
        color = Color.White,
        fontWeight = FontWeight.Bold,
        style = textStyle
    )
}
