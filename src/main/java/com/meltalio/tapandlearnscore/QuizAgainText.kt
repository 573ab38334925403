/*
 * Shows the quiz-again string as bold white text in the theme's h6 style. The font size is
 * overridden to 22.sp on large screens and 17.sp otherwise. As a RowScope extension, it can be
 * called only inside a Row's content.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.QuizAgainText(isLargeScreen: Boolean) {
    Text(
        text = stringResource(R.string.quiz_again), color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.h6.copy(
            fontSize = if (isLargeScreen) 22.sp
            else 17.sp
        )
    )
}
