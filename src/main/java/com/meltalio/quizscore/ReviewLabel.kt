/*
 * Draws the review string resource as bold white text in a row, taking the theme's h6 style and
 * overriding only its font size based on the screen-size flag fixed when the label is constructed.
 */
package com.meltalio.quizscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class ReviewLabel(private val isLargeScreen: Boolean) {
    @Composable
    fun RowScope.Content() {
        // Font size is 28.sp when isLargeScreen is true and 14.sp otherwise.
        Text(
            text = stringResource(id = R.string.review),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 28.sp else 14.sp)
        )
    }
}
