/*
 * Draws the bold white try-again text from string resources in the theme's h6 style, changing only
 * the font size for large screens.
 */
package com.meltalio.mathscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.mathscore.R

class TryAgainLabel(private val isLargeScreen: Boolean) {
    /**
     * The RowScope receiver lets this be called from a Button's content lambda, as with(...) {
     * invoke() } does.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = stringResource(R.string.Try_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = if (isLargeScreen) 22.sp else 17.sp
            )
        )
    }
}
