/*
 * Draws the navigation button's label in white semibold text. It shows the submit string on the
 * last question and the next string otherwise, in h5 style on large screens and h6 otherwise. The
 * row scope is not used.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.meltalio.sequencingscore.R

internal class ImageSequencingNavLabel(
    private val isLastQuestion: Boolean,
    private val isLargeScreen: Boolean
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            stringResource(id = if (isLastQuestion) R.string.SUBMIT else R.string.NEXT),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            style = if (isLargeScreen) {
                MaterialTheme.typography.h5
            } else {
                MaterialTheme.typography.h6
            }
        )
    }
}
