/*
 * Row content that renders the localized Start string as bold white text. It scales between two
 * typography styles depending on the screen-size flag.
 */
package com.meltalio.funwithwordscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.funwithwordsscore.R

internal class StartButtonLabelCopy(private val isLargeScreen: Boolean) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(receiver: RowScope) {
        val text = stringResource(R.string.Start)
        // With isLargeScreen true the base style is h5, and with it false the base is h6. Other
        // attributes carry over from whichever style is picked.
        val textStyle: TextStyle = when (isLargeScreen) {
            true -> MaterialTheme.typography.h5
            false -> MaterialTheme.typography.h6
        }
        // Only the font size is replaced. For example, a large screen gets h5 at 35.sp, and a
        // small screen gets h6 at 22.sp.
        val customTextStyle = textStyle.copy(fontSize = if (isLargeScreen) 35.sp else 22.sp)
        Text(
            text = text,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = customTextStyle
        )
    }
}
