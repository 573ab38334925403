/*
 * Row content for the next button that shows one white semi-bold label, taken from the SUBMIT
 * string resource on the last question and from NEXT otherwise.
 */
package com.meltalio.guesswhatcore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.meltalio.guesswhatscore.R

internal class GuessWhatNextLabel(
    private val isLastQuestion: Boolean,
    private val isLargeScreen: Boolean,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Large screens get the h5 style from the Material theme, and all other screens get h6.
        Text(
            text = if (isLastQuestion) stringResource(id = R.string.SUBMIT) else stringResource(id = R.string.NEXT),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            style = if(isLargeScreen)   MaterialTheme.typography.h5  else MaterialTheme.typography.h6

        )

    }

}
