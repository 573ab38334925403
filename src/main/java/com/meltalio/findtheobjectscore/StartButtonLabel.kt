/*
 * Draws the localized start label in bold white text and picks a larger theme style on large
 * screens. It is called like a composable function with a row scope, which it receives but does
 * not use.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.findtheobject.R

class StartButtonLabel(private val isLargeScreen : Boolean) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        val label = stringResource(R.string.Start)
        // copy keeps the theme style's other attributes and changes only the font size.
        val textStyle = if (isLargeScreen) MaterialTheme.typography.h5.copy(fontSize = 35.sp) else MaterialTheme.typography.h6.copy(
            fontSize = 22.sp
        )
        Text(
            text = label,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = textStyle
        )
    }
}
