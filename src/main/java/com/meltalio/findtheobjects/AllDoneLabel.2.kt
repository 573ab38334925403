/*
 * Composable label that draws the localised all-done text in bold white, using the theme's h6
 * style with a font size chosen by screen class.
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

class AllDoneLabel(private val isLargeScreen: Boolean) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Only the font size of the h6 style is replaced: 22sp when isLargeScreen is true and 17sp
        // otherwise. The Bold weight passed here takes precedence over any weight in the style.
        Text(
            text = stringResource(R.string.all_done),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(fontSize = (if (isLargeScreen) 22 else 17).sp)
        )
    }
}
