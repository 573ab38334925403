/*
 * Draws the bold white Start label for a button row, with a larger style on large screens. The
 * label uses h5 at 35.sp on large screens and h6 at 22.sp otherwise.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.spellingmasterscore.R

internal class StartButtonLabelFirst(
    private val isLargeScreen: Boolean
) {
    @Composable
    operator fun invoke(
        buttonScope: RowScope
    ) {
        Text(
            text = stringResource(R.string.Start),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = if (isLargeScreen) {
                MaterialTheme.typography.h5.copy(fontSize = 35.sp)
            } else {
                MaterialTheme.typography.h6.copy(fontSize = 22.sp)
            }
        )
    }
}
