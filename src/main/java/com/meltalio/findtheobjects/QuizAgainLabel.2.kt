/*
 * Bold white label for a Row that shows the quiz-again string resource. It starts from the theme's
 * h6 style and overrides only the font size: 22sp on large screens and 17sp otherwise. As a
 * RowScope extension, it can only be called inside a Row.
 */
package com.meltalio.findtheobjects

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.QuizAgainLabel(
    isLargeScreen: Boolean,
) {
    Text(
        text = stringResource(id = R.string.quiz_again),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h6.copy(
            fontSize = if (isLargeScreen) 22.sp else 17.sp
        )
    )
}
