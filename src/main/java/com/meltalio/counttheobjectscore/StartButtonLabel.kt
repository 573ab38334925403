/*
 * Composable label for the start button that draws the Start string in bold white text, choosing a
 * larger style on large screens. The label lambda has a RowScope receiver and is called inside
 * rowScope.apply, so it runs in the caller's row.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * isLargeScreen is fixed at construction; e.g. true gives h5 at 35.sp, and false gives h6 at
 * 22.sp.
 */
internal class StartButtonLabel(private val isLargeScreen: Boolean) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        rowScope.apply {
            val textStart: @Composable RowScope.() -> Unit = {
                Text(
                    text = stringResource(id = R.string.Start),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = if (isLargeScreen)
                        MaterialTheme.typography.h5.copy(fontSize = 35.sp)
                    else
                        MaterialTheme.typography.h6.copy(fontSize = 22.sp)
                )
            }
            textStart()
        }
    }
}
