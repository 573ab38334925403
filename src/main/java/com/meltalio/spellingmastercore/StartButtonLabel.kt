/*
 * Composable label for the start button that shows the localized start text in bold white, sized
 * by screen class. The RowScope receiver matches the type of the content slot of Material's
 * Button.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.spellingmasterscore.R

internal class StartButtonLabel constructor(private  val isLargeScreen: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        var label: String = stringResource(id = R.string.Start)
        var white: Color = Color.White
        var bold: FontWeight = FontWeight.Bold


        // Large screens get h5 at 35sp and all others get h6 at 22sp, with copy replacing the
        // theme's font size.
        var base: TextStyle = if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6

        var fontSize = if (isLargeScreen) 35 else 22
        var copy: TextStyle = base.copy(fontSize = fontSize.sp)
        // The color and fontWeight arguments take precedence over the values in the style.
        Text(
            text = label,
            color = white,
            fontWeight = bold,
            style = copy
        )
    }
}
