/*
 * Composable label that draws the all_done string resource as bold white text, with its size set
 * by screen class.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.puzzlescore.R

/**
 * isLargeScreen is a val fixed at construction, so one instance always renders at the same size.
 */
class AllDoneLabel(val isLargeScreen: Boolean) {


    /**
     * Runs with RowScope as receiver so a Row's content lambda can call it directly.
     */
    @Composable
    operator fun invoke(scope: RowScope) = with(scope) {

        Text(
            text = stringResource(id = R.string.all_done),
           color=Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = when (isLargeScreen) {
                    // 22sp on large screens, 17sp otherwise.
                    true -> 22.sp
                    else -> 17.sp
                }
            )
        )

    }
}
