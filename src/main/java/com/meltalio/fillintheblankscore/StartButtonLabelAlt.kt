/*
 * Composable label that shows the Start string resource as white bold text, with a style chosen by
 * the screen flag. The Text is built inside with(rowScope), so the given RowScope is the receiver
 * there.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class StartButtonLabelAlt(private val isLargeScreen: Boolean) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        with(rowScope) {
            Text(
                stringResource(R.string.Start),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = if (isLargeScreen) {
                    MaterialTheme
                        .typography.h5.copy(
                            fontSize = 35.sp
                        )
                } else {
                    MaterialTheme.typography.h6.copy(
                        fontSize = 22.sp
                    )
                }
            )
        }
    }
}
