/*
 * Shows the bold white label from the read_again string resource, starting from the theme's h6
 * style.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.findthedifferencescore.R

/**
 * As a composable RowScope lambda, an instance can be given directly as the content of a Row.
 */
class ReadAgainLabel(private val isLargeScreen: Boolean) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        // Just fontSize is overridden on h6: 22.sp if isLargeScreen, else 17.sp.
        Text(
            text = stringResource(id = R.string.read_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = if (isLargeScreen) 22.sp else 17.sp
            )
        )
    }
}
