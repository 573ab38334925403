/*
 * Shows the R.string.Level3 text in bold white as a composable that takes a RowScope, so an
 * instance fits a row-scoped content slot such as a Material button's content.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.puzzlescore.R

class Level3ButtonLabel(
    private val isLargeScreen: Boolean
): @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Starts from the theme's h6 style and changes only its size: 22sp when the screen is
        // large, otherwise 17sp.
        Text(
            text = stringResource(R.string.Level3),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = if (isLargeScreen) 22.sp else 17.sp,
            )
        )
    }

}
