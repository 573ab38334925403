/*
 * Draws the localized Start label as bold white text in a row. Large screens get the h5 style at
 * 35sp; others get h6 at 22sp.
 */
package com.meltalio.guesswhatcore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.guesswhatscore.R

data class StartButtonLabel(private val isLargeScreen: Boolean) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        val startText = stringResource(R.string.Start)
        // copy keeps the theme style's other attributes and replaces only its font size; for
        // example, h6 keeps the rest of its style but renders at 22sp.
        val textStyle = if (isLargeScreen)
            MaterialTheme.typography.h5.copy(fontSize = 35.sp)
        else
            MaterialTheme.typography.h6.copy(fontSize = 22.sp)

        // The explicit color and fontWeight arguments take precedence over the matching values in
        // textStyle.
        Text(
            text = startText,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = textStyle
        )
    }
}
