/*
 * Shows the localized all_done string as bold white text in a row, such as a button's content,
 * using the theme's h6 style with only its size changed: 22 sp on large screens, 17 sp otherwise.
 */
package com.meltalio.mathscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.AllDoneLabel(isLargeScreen: Boolean) {
    Text(
        text = stringResource(id = R.string.all_done),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h6.copy(fontSize = if(isLargeScreen) 22.sp else 17.sp)
    )
}
