/*
 * Draws the localised read-again string in bold white text, copying the theme's h6 style and
 * overriding only its font size.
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

class ReadAgainLabel(private val isLargeScreen: Boolean) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(buttonscope: RowScope) {
        // On large screens the text is 22.sp, otherwise 17.sp. The RowScope parameter is ignored,
        // so placement comes from the caller.
        Text(
            text = stringResource(R.string.read_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = if (isLargeScreen) 22.sp else 17.sp
            )
        )
    }
}
