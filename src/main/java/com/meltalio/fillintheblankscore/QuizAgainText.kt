/*
 * Row content showing the localized quiz-again label in bold white text, using the h6 style
 * resized for the screen class.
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

internal class QuizAgainText(private val isLargeScreen: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        // Only the font size differs from h6: 22sp on large screens, 17sp otherwise.
        Text(text = stringResource(id = R.string.quiz_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = if (isLargeScreen) 22.sp else 17.sp
            )
        )
    }
}
