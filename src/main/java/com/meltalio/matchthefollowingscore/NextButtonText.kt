/*
 * Composable label for the next button, declared on RowScope, which is the receiver for Material
 * button content. It shows the SUBMIT string on the last question and NEXT otherwise, in white
 * semibold text that uses h5 typography on large screens and h6 elsewhere.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

class NextButtonText(
    private val isLastQuestion: Boolean,
    private val isLargeScreen: Boolean
) {
    @Composable
    operator fun RowScope.invoke() {
        val nextButtonLabel = stringResource(
            id = if (isLastQuestion) R.string.SUBMIT
            else R.string.NEXT
        )
        Text(
            text = nextButtonLabel,
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            style = if (isLargeScreen) MaterialTheme.typography.h5
                else MaterialTheme.typography.h6
        )
    }
}
