/*
 * Draws the bold white Start label inside a row, taking the text from string resources and
 * choosing its size by screen class.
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

internal class TapAndLearnStartScreenStartLabel(private val isLargeScreen: Boolean,) {
@Composable
    operator fun invoke(rowScope: RowScope) {
                    // Large screens use h5 at 35 sp and others use h6 at 22 sp. The copy keeps the
                    // style's other settings.
                    Text(text = stringResource(id = R.string.Start), color = Color.White, fontWeight = FontWeight.Bold,
                        style = if (isLargeScreen)
                            MaterialTheme.typography.h5.copy(fontSize = 35.sp)
                        else
                            MaterialTheme.typography.h6.copy(fontSize = 22.sp))
                }
}
