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
 * Composable label for the “Read Again” button.
 *
 * @param isLargeScreen Whether the screen is large or not for sizing.
 */
class ReadAgainLabel(private val isLargeScreen: Boolean) {
    /**
     * The RowScope receiver means this can only be called inside a Row slot, such as a Button's
     * content.
     */
    @Composable
    operator fun RowScope.invoke() {
        // Only h6's fontSize is replaced (22sp on large screens, 17sp otherwise), and fontWeight
        // overrides the style's weight.
        Text(
            text = stringResource(id = R.string.read_again),
            color = Color.White,
            style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 22.sp else 17.sp),
            fontWeight = FontWeight.Bold
        )
    }
}
