/*
 * Draws the white, bold Start label inside a button row, with its size chosen by screen class.
 */
package com.meltalio.findtheobjects

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class StartButtonLabel(
    private val isLargeScreen: Boolean
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            text = stringResource(R.string.Start),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = if (isLargeScreen) MaterialTheme.typography.h5.copy(
                fontSize = 35.sp
            ) else MaterialTheme.typography.h6.copy(
                fontSize = 22.sp
            )
        )
    }
}
