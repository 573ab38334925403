/*
 * Draws the bold white label taken from the quiz_again string resource. As a RowScope extension it
 * can only be called inside a Row-like content block, such as a button's content.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.sequencingscore.R

@Composable
private fun RowScope.ButtonLabel(isLargeScreen: Boolean) {
    // The h6 style is copied only to change its size: 22.sp on large screens, 17.sp otherwise.
    Text(
        text = stringResource(id = R.string.quiz_again),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h6.copy(
            fontSize = if (isLargeScreen) 22.sp else 17.sp
        )
    )
}
