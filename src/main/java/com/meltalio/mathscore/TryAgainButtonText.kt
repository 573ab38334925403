/*
 * Draws a bold white label from the Try_again string resource. It uses the theme's h6 style with
 * only the font size changed.
 */
package com.meltalio.mathscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

// Label of the "Try again" button.
class TryAgainButtonText(
    private val isLargeScreen: Boolean
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        androidx.compose.material.Text(
            text = androidx.compose.ui.res.stringResource(
                R.string.Try_again
            ),
            color = androidx.compose.ui.graphics.Color.White,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = (if (isLargeScreen) 22 else 17).sp
            )
        )
    }

}
