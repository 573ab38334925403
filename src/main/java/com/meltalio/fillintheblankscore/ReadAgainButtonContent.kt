package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Button content for the Read Again button, with the text size
// based on the screen size given - large screen or small screen
internal class ReadAgainButtonContent(
    private val isLargeScreen: Boolean
) : @Composable (RowScope) -> Unit {
    /**
     * Explicit color and fontWeight take precedence over the h6 style; copy changes only its font
     * size, 22.sp on large screens, 17.sp otherwise.
     */
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            text = stringResource(id = R.string.read_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 22.sp else 17.sp)
        )
    }
}
