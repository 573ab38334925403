/*
 * Shows a button's white, semibold label. On the last question it shows the submit string, and
 * otherwise the next string. It uses the larger h5 style on large screens and h6 otherwise.
 */
package com.meltalio.spellitoutscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

internal class ButtonLabel(
    private val isLastQuestion: Boolean,
    private val isLargeScreen: Boolean,
) {
    /**
     * Because this is a RowScope extension, it can only be called from a Row-scoped lambda such as
     * a button's content.
     */
    @Composable
    fun RowScope.Label() {
        val text = if (isLastQuestion) {
            stringResource(R.string.SUBMIT)
        } else {
            stringResource(R.string.NEXT)
        }
        Text(
            text = text,
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            style = if (isLargeScreen) {
                MaterialTheme.typography.h5
            } else {
                MaterialTheme.typography.h6
            },
        )
    }
}
