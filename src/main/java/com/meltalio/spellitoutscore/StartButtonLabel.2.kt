/*
 * Composable row content that shows the Start string in bold white, with its text size picked by a
 * flag fixed at construction.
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
 * Label for the start button: bold white type, larger text on wide layouts.
 */
internal class StartButtonLabel(
    private val isLargeScreen: Boolean,
) : @Composable RowScope.() -> Unit {

    /**
     * The RowScope receiver is unused, and only the flag changes the output.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        // Both branches override the theme font size, so only the theme style's other fields carry
        // over.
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
