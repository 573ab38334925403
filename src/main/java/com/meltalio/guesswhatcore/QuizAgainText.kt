/*
 * Draws the quiz-again label in a Row as bold white text, using the h6 typography style with its
 * font size replaced by 22.sp on large screens and 17.sp otherwise.
 */
package com.meltalio.guesswhatcore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.guesswhatscore.R

class QuizAgainText(private val isLargeScreen: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = stringResource(R.string.quiz_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 22.sp else 17.sp)
        )
    }
}
