/*
 * Renders the all-done caption as bold white text using the theme's h6 style, with the font size
 * chosen by screen size.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class AllDoneLabel(val isLargeScreen: Boolean) {
    /**
     * This is a RowScope extension operator, so it can be called as label() only inside a Row
     * content block.
     */
    @Composable
    operator fun RowScope.invoke() {
        // Only fontSize is overridden on the h6 style: 28.sp when isLargeScreen is true and 16.sp
        // otherwise, while every other h6 attribute comes from MaterialTheme.
        Text(
            text = stringResource(id = R.string.all_done),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6
                .copy(fontSize = if (isLargeScreen) 28.sp else 16.sp),
        )
    }
}
