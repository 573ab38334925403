/*
 * Renders the Done string resource as white semibold text in the theme's h6 style, through a
 * callable that takes a RowScope so it matches row-content call shapes.
 */
package com.meltalio.quizscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.quizscore.R

class DoneLabel(
    private val isLargeScreen: Boolean,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = stringResource(id = R.string.Done),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 26.sp else 16.sp)
        )
    }
}
