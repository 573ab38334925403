/*
 * Draws the white label for an action-button row: the submit text on the last question and the
 * next text otherwise, with a larger style on large screens.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

@Composable
internal fun RowScope.ButtonLabel(isLastQuestion: Boolean, isLargeScreen: Boolean) {
    val buttonTextResourceId = if (isLastQuestion) {
        R.string.SUBMIT
    } else {
        R.string.NEXT
    }

    // Large screens get h5, the larger of the two theme styles.
    val textStyle = if (isLargeScreen) {
        MaterialTheme.typography.h5
    } else {
        MaterialTheme.typography.h6
    }

    Text(
        text = stringResource(id = buttonTextResourceId),
        color = Color.White,
        style = textStyle
    )
}
