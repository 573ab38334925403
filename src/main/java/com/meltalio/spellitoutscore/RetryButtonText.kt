/*
 * Draws the bold white retry label from the quiz_again string resource inside a row, using the
 * theme's h6 style with only its font size replaced.
 */
package com.meltalio.spellitoutscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.RetryButtonText(isLargeScreen: Boolean) {
    // Large screens use 22.sp and other screens 17.sp; all other h6 attributes are kept.
    Text(
        text = stringResource(R.string.quiz_again),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h6.copy(
            fontSize = if (isLargeScreen) 22.sp else 17.sp
        )
    )
}
