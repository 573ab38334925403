/*
 * Shows the read-again string as bold white text inside a Row, based on the theme's h6 style.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class ReadAgainLabel(
    private val isLargeScreen: Boolean
) {
    @Composable
    fun RowScope.Content() {
        // Only the font size depends on isLargeScreen: 22 sp when true, 17 sp otherwise. Every
        // other h6 setting is kept.
        Text(
            text = stringResource(id = R.string.read_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = if (isLargeScreen) 22.sp else 17.sp
            )
        )
    }
}
