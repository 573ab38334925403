/*
 * Renders the label of the puzzle's advance button in white semibold centred text, and picks its
 * wording and type size from the flags passed in.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.meltalio.puzzlescore.R

@Composable
fun RowScope.PuzzleNextButtonLabel(isLastQuestion: Boolean, isLargeScreen: Boolean) {
    // The last question shows the SUBMIT string and every other question shows NEXT. Large screens
    // use h5 and all others use h6.
    Text(
        text = if (isLastQuestion)
            stringResource(R.string.SUBMIT)
        else
            stringResource(R.string.NEXT),
        color = Color.White,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        style = if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6
    )
}
