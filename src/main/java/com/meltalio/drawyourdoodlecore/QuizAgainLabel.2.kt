package com.meltalio.drawyourdoodlecore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.drawpadscore.R

/**
 * White bold label on the h6 style. Only the font size changes: 22sp on large screens, 17sp
 * otherwise.
 */
internal class QuizAgainLabel(private val isLargeScreen : Boolean) {

    /**
     * A RowScope extension, so it can only be called inside a Row.
     */
    @Composable
    fun RowScope.Content() {
        Text(
            text = stringResource(id = R.string.quiz_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 22.sp else 17.sp)
        )
    }

}
