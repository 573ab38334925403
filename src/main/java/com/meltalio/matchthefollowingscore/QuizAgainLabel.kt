/*
 * Draws the quiz-again caption as white bold text, reusing the theme's h6 style but with a 22sp
 * font on large screens and 17sp otherwise.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class QuizAgainLabel(private val isLargeScreen: Boolean) {

    /**
     * Only callable with a RowScope receiver, for example inside a Material Button's content
     * lambda, which lays its children out in a Row.
     */
    @Composable
    fun RowScope.Content() {
        Text(
            text = stringResource(id = R.string.quiz_again),
            color = Color.White, fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = if(isLargeScreen) 22.sp else 17.sp
            )
        )
    }
}
