/*
 * Composable button label that shows the submit string on the last question and the next string
 * otherwise, in white semi-bold text.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.meltalio.spellingmasterscore.R

internal class NextOrSubmitLabel(
    private val isLastQuestion: Boolean,
    private val isLargeScreen: Boolean
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(button: RowScope) {
        val text = stringResource(id = if (isLastQuestion) R.string.SUBMIT else R.string.NEXT)
        // Large screens use the theme's h5 style and other screens use h6, so the label is bigger
        // on large screens.
        Text(
            text = text,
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
