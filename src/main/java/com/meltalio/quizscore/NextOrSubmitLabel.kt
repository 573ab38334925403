/*
 * Renders the forward button's label as white semibold h6 text, choosing both wording and size
 * from flags fixed at construction.
 */
package com.meltalio.quizscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.quizscore.R

class NextOrSubmitLabel(
    private val isLastQuestion: Boolean,
    private val isLargeScreen: Boolean,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = stringResource(if (isLastQuestion) R.string.SUBMIT else R.string.NEXT),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 30.sp else 20.sp)
        )
    }
}
