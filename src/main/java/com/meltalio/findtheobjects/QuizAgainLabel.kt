/*
 * Row content that renders the bold white "quiz again" string, at 22sp on large screens and 17sp
 * otherwise. The flag argument and the composer decide whether the body is skipped to the group
 * end. If it is not skipped, the Text is composed inline with the caller's composer and wrapped in
 * trace events only while tracing runs.
 */
package com.meltalio.findtheobjects

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Quiz Again Text
class QuizAgainLabel (

    private val isLargeScreen: Boolean,

) : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(
        rowScope: RowScope,
        composer: Composer,
        integer: Int,
    ) {

        // Example: with integer 0x30, 0x30 and 0x11 is 0x10, so a skipping composer jumps to the
        // group end; with 0x31 the result is 0x11 and the Text is always drawn.
        if ((integer and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                393812181,
                integer,
                -1,
                "com.meltalio.findtheobjects.FindTheObjectsEndScreen.<anonymous>" +
                        ".<anonymous>.<anonymous>.<anonymous>.<anonymous>" +
                        ".<anonymous> (FindTheObjectsEndScreen.kt:422)"
            )

            val content: @Composable () -> Unit = {
            Text(
                text = stringResource(id = R.string.quiz_again),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h6.copy(
                    fontSize = if (isLargeScreen) 22.sp else 17.sp
                )
            )
            }
            (content as (Composer, Int) -> Unit).invoke(composer, 0)

            if (isTraceInProgress()) traceEventEnd()

        }

    }

}
