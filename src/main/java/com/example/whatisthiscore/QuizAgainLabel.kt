/*
 * Draws the quiz-again label as bold white text inside a Row, using the theme's h6 typography with
 * a font size chosen by screen size.
 */
package com.example.whatisthiscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.whatisthisscore.R

@Composable
fun RowScope.QuizAgainLabel(
    isLargeScreen: Boolean
) {
    Text(
        text = stringResource(R.string.quiz_again),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 22.sp else 17.sp)
    )
}
