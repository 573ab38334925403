/*
 * Composable row content that displays the read_again string as bold white text, based on the
 * theme's h6 style with only the font size varied by screen size.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Text content
private class ReadAgainTextContent(private val isLargeScreen: Boolean) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Large screens use 22.sp and others 17.sp; copy keeps all other h6 attributes of the
        // current MaterialTheme.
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
