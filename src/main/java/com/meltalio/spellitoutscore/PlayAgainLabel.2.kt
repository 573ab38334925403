/*
 * Composable label showing the play_again string resource in bold white text inside a Row, sized
 * from the theme's h6 typography.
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

class PlayAgainLabel(val isLargeScreen: Boolean) {
    /**
     * Callable only from a RowScope; h6 is copied so only fontSize changes, 22.sp on large screens
     * and 17.sp otherwise.
     */
    @Composable
    fun RowScope.Content() {
        Text(
            text = stringResource(id = R.string.play_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = if (isLargeScreen) 22.sp else 17.sp
            )
        )
    }
}
