/*
 * Renders the read_again string resource as bold white text in the theme's h6 style, sized by
 * screen class, for use as content inside a row.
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

internal class ReadAgainLabel (
    private val isLargeScreen: Boolean

    ) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = stringResource(R.string.read_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = (if (isLargeScreen) 22 else 17).sp
            )
        )
    }
}
