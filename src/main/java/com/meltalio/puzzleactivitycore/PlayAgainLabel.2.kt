package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.puzzlescore.R

/**
 * Shaped as a RowScope content slot, such as a Button's; the scope itself is never read. Text is
 * white and bold, 22sp on large screens, 17sp otherwise.
 */
class PlayAgainLabel(private val isLargeScreen: Boolean) : (@Composable RowScope.() -> Unit) {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            text = stringResource(id = R.string.play_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = if (isLargeScreen) {
                    22.sp
                } else {
                    17.sp
                }
            )
        )
    }
}
