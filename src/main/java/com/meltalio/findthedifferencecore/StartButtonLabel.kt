/*
 * Row content for the start button, drawing the Start string resource as a bold white label whose
 * size depends on screen class.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.findthedifferencescore.R

internal class StartButtonLabel(
    private val isLargeScreen:Boolean,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Large screens take h5 typography at 35.sp, others h6 at 22.sp; copy keeps the theme
        // style's other attributes, and the color and fontWeight set here apply on top of the
        // style.
        Text(
            text = stringResource(id = R.string.Start),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = if(isLargeScreen) MaterialTheme.typography.h5.copy(fontSize = 35.sp)
            else MaterialTheme.typography.h6.copy(fontSize = 22.sp)
        )
    }
}
