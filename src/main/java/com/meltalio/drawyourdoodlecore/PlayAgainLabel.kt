/*
 * Shows the localized "play again" text in white bold, sized by whether the screen is large.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.drawpadscore.R

class PlayAgainLabel(private val isLargeScreen: Boolean) {
    /**
     * Declared as an extension on RowScope, so it can only be invoked with a Row's scope as
     * receiver.
     */
    @Composable
    operator fun RowScope.invoke() {
        // Copies the theme's h6 style and changes only its size: 22sp for large screens and 17sp
        // otherwise.
        Text(
            text = stringResource(id = R.string.play_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6
                .copy(fontSize = (if (isLargeScreen) 22 else 17).sp)
        )
    }
}
