/*
 * Composable button-row content that shows the all_done string in bold white text. It uses the
 * theme's h6 style, with the font size set to 22 sp on large screens or 17 sp otherwise.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class AllDoneLabel(private val isLargeScreen: Boolean) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(button: RowScope) {
        // The text is read from resources on each composition, so it follows the current locale.
        // Copying h6 keeps its other style settings and changes only the size.
        Text(
            text = stringResource(R.string.all_done),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = if (isLargeScreen) 22.sp else 17.sp
            )
        )
    }
}
