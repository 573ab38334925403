/*
 * Draws the R.string.all_done label as bold white text inside a Row, with its size set by the
 * screen class.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class AllDoneText (private val isLargeScreen: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        // Text content
        Text(
            text = stringResource(id = R.string.all_done),
            color = Color.White,
            style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 22.sp else 17.sp),
            fontWeight = FontWeight.Bold
        )
    }
}
