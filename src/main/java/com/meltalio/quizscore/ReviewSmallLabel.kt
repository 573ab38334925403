/*
 * Draws the same review string resource as bold white text in a row, copying the theme's h6 style
 * and changing only its font size according to the flag given at construction.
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

class ReviewSmallLabel(private val isLargeScreen: Boolean) {
    @Composable
    fun RowScope.Content() {
        // Uses 25.sp on a large screen and 15.sp otherwise, so it is smaller than ReviewLabel on
        // large screens and larger on small ones.
        Text(
            text = stringResource(id = R.string.review),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 25.sp else 15.sp)
        )
    }
}
