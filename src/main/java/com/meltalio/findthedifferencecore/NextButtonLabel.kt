/*
 * Renders the content of a next or submit button as white, semibold, centered text whose wording
 * and size depend on two flags fixed at construction.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.meltalio.findthedifferencescore.R

class NextButtonLabel(private val isLastQuestion: Boolean,private val isLargeScreen:Boolean):(@Composable (RowScope) -> Unit) {
    @Composable
    override fun invoke(scope: RowScope) {
        // The last question shows the SUBMIT string and every other question shows NEXT.
        val text = if (isLastQuestion) stringResource(id = R.string.SUBMIT) else stringResource(
            id = R.string.NEXT
        )
        Text(
            text = text,
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = if (!isLargeScreen) MaterialTheme.typography.h6 else MaterialTheme.typography.h5
        )
    }

}
