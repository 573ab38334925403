/*
 * Composable row content that displays the localized read-again label as white, bold h6 text
 * adjusted for screen size.
 */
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

internal class ReadAgainText(private val isLargeScreen: Boolean) :
    @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // FontWeight(700) gives bold. The copied h6 style keeps the theme settings but overrides
        // the size: 22sp for large screens, 17sp for others.
        Text(
            text = stringResource(id = R.string.read_again),
            color = Color.White,
            fontWeight = FontWeight(700),
            style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 22.sp else 17.sp)
        )
    }
}
