/*
 * Row content that draws the quiz-again label in bold white text. Its font size depends on whether
 * the screen is large.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.findtheobject.R

class QuizAgainLabel(private val isLargeScreen: Boolean) {
    @Composable
    operator fun RowScope.invoke() {

        // Starts from the theme's h6 style and replaces only fontSize: 22sp on large screens and
        // 17sp otherwise.
        androidx.compose.material.Text(
            text = stringResource(id = R.string.quiz_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 22.sp else 17.sp),
        )
    }
}
