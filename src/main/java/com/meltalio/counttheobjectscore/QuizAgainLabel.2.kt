/*
 * Builds the row content for the quiz-again label: white bold text from the quiz_again string
 * resource, based on the theme's h6 style.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

private fun QuizAgainLabel(isLargeScreen: Boolean): @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.quiz_again),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h6.copy(
            fontSize = if (isLargeScreen) 22.sp else 17.sp
        )
    )
}
