/*
 * Label for the next button: shows the SUBMIT string on the last question and NEXT otherwise, in
 * white semi-bold text, using the larger h5 style on large screens and h6 elsewhere.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

@Composable
private fun RowScope.NextButtonLabel(isLastQuestion: Boolean, isLargeScreen: Boolean) {
    Text(
        text = stringResource(id = if (isLastQuestion) R.string.SUBMIT else R.string.NEXT),
        color = Color.White,
        fontWeight = FontWeight.SemiBold,
        style = if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6
    )
}
