/*
 * Draws the localized "all done" label as bold white text in the theme's h6 style, where only the
 * font size depends on screen size.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class AllDoneText(
    private val isLargeScreen: Boolean
) {
    /**
     * As a member extension on RowScope, this can only be called inside a Row's content and with
     * an AllDoneText instance in scope as receiver.
     */
    @Composable
    fun RowScope.Content() {
        Text(
            text = stringResource(id = R.string.all_done),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = if (isLargeScreen) 22.sp else 17.sp
            ),
        )
    }
}
