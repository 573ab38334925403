/*
 * Renders the bold white Start label inside a row, choosing its text style by screen class. Only
 * the font size of the theme typography is overridden.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.StartButtonLabel(isLargeScreen: Boolean) =
    Text(
        text = stringResource(id = com.meltalio.sequencingscore.R.string.Start),
        style = (if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6).run {
            copy(fontSize = (if (isLargeScreen) 35 else 22).sp)
        },
        color = Color.White,
        fontWeight = FontWeight.Bold
    )
