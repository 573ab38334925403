/*
 * Row content that draws the Start string in bold white, with its size chosen by screen size.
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

class StartButtonLabelAlt(private val isLargeScreen: Boolean) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(receiver: RowScope) {
        // Large screens use h5 with fontSize overridden to 35.sp, and other screens use h6 at
        // 22.sp; copy keeps each theme style's other attributes.
        Text(
            stringResource(R.string.Start),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = if (isLargeScreen)
                MaterialTheme.typography.h5.copy(fontSize = 35.sp)
            else
                MaterialTheme.typography.h6.copy(fontSize = 22.sp)
        )
    }
}
