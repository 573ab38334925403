/*
 * Shows the localized Start string in bold white text inside a row, sized by screen class.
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
private fun RowScope.StartButtonLabel(isLargeScreen: Boolean) {
    val text = stringResource(id = R.string.Start)
    // copy keeps the theme style's other attributes and changes only the size: a large screen gets
    // h5 at 35sp, others get h6 at 22sp. The fontWeight passed to Text overrides the style's
    // weight.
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
