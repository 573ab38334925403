/*
 * Renders the answer button's label in a RowScope as white, semi-bold, centred text. It reads
 * SUBMIT on the last question and NEXT otherwise, in h5 on large screens and h6 elsewhere.
 */
package com.meltalio.findtheobjects

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

internal class AnswerButtonLabel(
    val isLastQuestion: Boolean,
    val isLargeScreen: Boolean,
) {
    /**
     * Declared as an operator extension on RowScope, so an instance can be called directly inside
     * a Row's content lambda.
     */
    @Composable
    operator fun RowScope.invoke() {
        val buttonText =
            if (isLastQuestion) stringResource(R.string.SUBMIT) else stringResource(R.string.NEXT)
        Text(
            text = buttonText,
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = if (isLargeScreen) {
                MaterialTheme.typography.h5
            } else {
                MaterialTheme.typography.h6
            }
        )
    }
}
