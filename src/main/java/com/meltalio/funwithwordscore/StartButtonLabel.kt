/*
 * Row content that draws the localized start label in bold white. It uses an h5-based style on
 * large screens and an h6-based style otherwise.
 */
package com.meltalio.funwithwordscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.funwithwordsscore.R

internal class StartButtonLabel(
    private val isLargeScreen: Boolean,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, s: Int) {
        val text = stringResource(R.string.Start)
        // Only the font size of the current theme style is overridden: 35.sp when isLargeScreen is
        // true, 22.sp when it is false.
        val textStyle: TextStyle = if (isLargeScreen) {
            MaterialTheme.typography.h5.copy(fontSize = 35.sp)
        } else {
            MaterialTheme.typography.h6.copy(fontSize = 22.sp)
        }
        Text(
            text = text,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = textStyle
        )
    }
}
