/*
 * Supplies the quiz action button's label as a composable row-content lambda, showing the submit
 * text on the final question and the next text otherwise, in white semibold type.
 */
package com.meltalio.funwithwordscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.meltalio.funwithwordsscore.R

class ActionButtonLabel(
    private val isLastQuestion: Boolean,
    private val isLargeScreen: Boolean
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The RowScope argument is not used. A large screen selects the h5 style, and any other
        // screen uses h6.
        Text(
            if (isLastQuestion) stringResource(R.string.SUBMIT)
                else stringResource(R.string.NEXT),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            style = if (isLargeScreen) MaterialTheme.typography.h5
                else MaterialTheme.typography.h6
        )
    }
}
