/*
 * Draws the bold white "read again" label inside a Row, using the Material h6 style with a font
 * size picked by screen class.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class ReadAgainLabel(
    private val isLargeScreen: Boolean
) {
    /**
     * As a RowScope extension, Content can only be called from inside a Row's content lambda, such
     * as a button body.
     */
    @Composable
    fun RowScope.Content() {
        // Only fontSize is overridden, so the other h6 attributes are kept: large screens get
        // 22sp, all others 17sp.
        Text(
            stringResource(R.string.read_again), Modifier,
            Color.White, fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = if (isLargeScreen) 22.sp else 17.sp,
            )
        )
    }
}
