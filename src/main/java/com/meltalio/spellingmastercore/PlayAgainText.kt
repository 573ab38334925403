/*
 * Renders the localized play-again label in bold white, using the current theme's h6 style with
 * only its font size changed.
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

class PlayAgainText (private val isLargeScreen: Boolean) {
    /**
     * As a member extension on RowScope, it is called inside a Row's content while this object is
     * in scope. Large screens get 22sp and others get 17sp.
     */
    @Composable
    operator fun RowScope.invoke() = Text(
        stringResource(R.string.play_again),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 22.sp else 17.sp)
    )
}
