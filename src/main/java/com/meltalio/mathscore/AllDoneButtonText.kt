/*
 * Draws a bold white label from the all_done string resource. It takes the theme's h6 style and
 * overrides only the font size, which depends on screen size.
 */
package com.meltalio.mathscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

// Label of the "All done" button.
class AllDoneButtonText(
    private val isLargeScreen: Boolean
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        androidx.compose.material.Text(
            text = androidx.compose.ui.res.stringResource(
                R.string.all_done
            ),
            color = androidx.compose.ui.graphics.Color.White,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = (if (isLargeScreen) 22 else 17).sp
            )
        )
    }

}
