/*
 * Composable text for the start button, showing the Start string in bold white with the h6 style
 * and a font size chosen by screen class.
 */
package com.meltalio.quizscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class StartButtonText(private val isLargeScreen: Boolean) {

    @Composable
    operator fun invoke(button: RowScope) {
        Text(
            text = stringResource(id = R.string.Start),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 32.sp else 22.sp)
        )
    }
}
