/*
 * Button-row label showing the quiz_again string in bold white. It builds on the theme's h6 style
 * and replaces only the font size: 22 sp for large screens, 17 sp for the rest.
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

class QuizAgainLabel(private val isLargeScreen: Boolean) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(button: RowScope) {
        // The text colour is fixed to white, so the button background has to contrast with it.
        Text(
            text = stringResource(R.string.quiz_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = if (isLargeScreen) 22.sp else 17.sp
            )
        )
    }
}
