package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The content for the 'Start' button, consisting of a [Text] composable.
 * The text is white and bold; its typography and size are adapted based on the screen size.
 */
internal class StartButtonLabel(
    private val isLargeScreen: Boolean
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            text = stringResource(R.string.Start),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = if (isLargeScreen) {
                // Large screens get h5 at 35sp. The copy replaces only the size, so the theme's
                // other h5 text settings stay.
                MaterialTheme.typography.h5.copy(fontSize = 35.sp)
            } else {
                // Other screens get h6 at 22sp, with the rest of the h6 style kept.
                MaterialTheme.typography.h6.copy(fontSize = 22.sp)
            }
        )
    }

}
