/*
 * Composable content that renders the Start string in bold white, taking RowScope as a plain
 * parameter and choosing the text size from a flag.
 */
package com.meltalio.spellitoutscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Another start button label (same styling rules as [StartButtonLabel]).
 */
internal class StartButtonLabelSecondary(
    private val isLargeScreen: Boolean,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        // With the flag set, this uses h5 at 35sp, and otherwise h6 at 22sp, and copy replaces
        // only the theme's font size.
        Text(
            text = stringResource(id = R.string.Start),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = if (isLargeScreen) {
                MaterialTheme.typography.h5.copy(fontSize = 35.sp)
            } else {
                MaterialTheme.typography.h6.copy(fontSize = 22.sp)
            },
        )
    }
}
