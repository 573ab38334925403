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
 * Row content for the start button: a white bold label sized by isLargeScreen.
 */
class StartButtonLabel(private val isLargeScreen: Boolean) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(receiver: RowScope) {
        // Large screens get h5 at 35sp, others h6 at 22sp; copy keeps the theme style's other
        // attributes.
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
