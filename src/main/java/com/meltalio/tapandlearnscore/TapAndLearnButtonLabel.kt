/*
 * Shows the Start string resource as bold white text inside the button's row, with larger type on
 * large screens.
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

internal class TapAndLearnButtonLabel(private val isLargeScreen: Boolean) {
    @Composable()
    public operator fun invoke(rowScope: RowScope) {
        val Start: String = stringResource(id = R.string.Start)
        Text(
                Start,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = if (isLargeScreen) {
                    // Large screens use the h5 style with its size forced to 35sp, and other
                    // screens use h6 at 22sp; the theme's other text settings are kept.
                    MaterialTheme.typography.h5.copy(fontSize = 35.sp)
                } else {
                    MaterialTheme.typography.h6.copy(fontSize = 22.sp)
                }
        )
    }
}
