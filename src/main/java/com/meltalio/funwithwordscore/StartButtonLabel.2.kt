/*
 * Composable row content that draws the bold, white, localized Start label. Its base style comes
 * from the theme's typography and its font size is fixed by screen size.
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

internal class StartButtonLabel(private val isLargeScreen: Boolean) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(receiver: RowScope) {
        val text = stringResource(R.string.Start)
        // The theme style is chosen first, so the text inherits that style's other attributes,
        // such as the font family.
        val textStyle: TextStyle = when (isLargeScreen) {
            true -> MaterialTheme.typography.h5
            false -> MaterialTheme.typography.h6
        }
        // copy replaces only fontSize: 35.sp with h5 on large screens, 22.sp with h6 otherwise.
        // Any size the theme gave h5 or h6 is overridden.
        val customTextStyle = textStyle.copy(fontSize = if (isLargeScreen) 35.sp else 22.sp)
        Text(
            text = text,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = customTextStyle
        )
    }
}
