/*
 * Renders the localized Start label in bold white inside a Row, choosing its text style from the
 * screen-size flag given at construction.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.puzzlescore.R

class StartButtonText(private val isLargeScreen: Boolean) {
    @Composable
    fun RowScope.Content() {
        // copy overrides only the font size, so the rest of the theme's h5 or h6 style still
        // applies.
        Text(
            stringResource(R.string.Start), color = Color.White, fontWeight = FontWeight.Bold,
            style = if (isLargeScreen)
                MaterialTheme.typography.h5.copy(fontSize = 35.sp)
            else
                MaterialTheme.typography.h6.copy(fontSize = 22.sp)
        )
    }
}
