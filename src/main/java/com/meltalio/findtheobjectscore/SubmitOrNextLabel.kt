/*
 * Row content for a button label. It shows the submit string on the last question and the next
 * string otherwise, in white, semibold, centred text. Large screens use the h5 style; other
 * screens use the smaller h6.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.meltalio.findtheobject.R

class SubmitOrNextLabel(
    private val isLastQuestion: Boolean,
    private val isLargeScreen: Boolean
) : @Composable (RowScope) -> Unit {
    @Composable
    override operator fun invoke(rowScope: RowScope) {
        // The label is resolved from string resources during composition, so it follows the
        // current configuration's language.
        Text(
            text = stringResource(if (isLastQuestion) R.string.SUBMIT else R.string.NEXT),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = if(isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6
        )
    }
}
