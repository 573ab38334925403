/*
 * Draws the localized all_done string as bold white text inside a Row, using the theme's h6 style
 * with only its font size changed by screen size.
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

class AllDoneLabel(private val isLargeScreen: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = stringResource(R.string.all_done),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = (if (isLargeScreen) 22 else 17).sp
            )
        )
    }
}
