/*
 * Composable that draws the read_again string resource as bold white text, using the theme's h6
 * style with a font size picked by isLargeScreen, for use as row content.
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

class ReadAgainLabel(private val isLargeScreen: Boolean) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(readAgainScope: RowScope) {
        // apply only makes the RowScope the receiver, and Text here uses no RowScope member.
        readAgainScope.apply {
            Text(
                text = stringResource(R.string.read_again),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h6.copy(
                    fontSize = if (isLargeScreen) {
                        22.sp
                    } else {
                        17.sp
                    }
                )
            )
        }
    }
}
