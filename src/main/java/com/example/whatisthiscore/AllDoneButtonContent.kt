/*
 * Renders a button label as a composable lambda over RowScope: bold white all_done text in the
 * theme's h6 style; the RowScope argument is not read.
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

class AllDoneButtonContent(private val isLargeScreen: Boolean) :
    @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(buttonScope: RowScope) {
        Text(
            text = stringResource(id = R.string.all_done),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 22.sp else 17.sp)
        )
    }
}
