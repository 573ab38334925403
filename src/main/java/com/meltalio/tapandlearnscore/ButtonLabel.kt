/*
 * Supplies the content of a button row as a composable lambda object, showing a submit label on
 * the last question and a next label otherwise, in white, semi-bold, centred text.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

class ButtonLabel(
    private val isLastQuestion: Boolean,
    private val isLargeScreen: Boolean
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(resource: RowScope) {
        // The label comes from string resources, so its wording follows the app's resources and
        // the device locale.
        val resource: String = if (isLastQuestion) {
            stringResource(id = R.string.SUBMIT)
        } else {
            stringResource(id = R.string.NEXT)
        }

        // Large screens get the theme's h5 style and others h6, which is one step smaller in the
        // Material type scale.
        val typography = if (isLargeScreen) {
            MaterialTheme.typography.h5
        } else {
            MaterialTheme.typography.h6
        }

        Text(
            text = resource,
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = typography
        )
    }
}
