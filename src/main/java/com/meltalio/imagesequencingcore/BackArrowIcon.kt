/*
 * Draws a white back-arrow icon from a drawable resource as a composable body, 40dp on large
 * screens and 28dp otherwise, with no content description.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal class BackArrowIcon(private val isLargeScreen: Boolean) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // `and` binds tighter than `!=`, so the body runs unless the low two bits of changed equal
        // 2 and the composer is skipping; for example, changed = 2 while skipping goes to
        // skipToGroupEnd.
        if (changed and 0b0011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1515433741, changed, -1, "com.meltalio.imagesequencingcore.ImageSequencingQuestionScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImageSequencingQuestionScreen.kt:284)")
            }
            Icon(
                painter = painterResource(com.meltalio.sequencingscore.R.drawable.backarrow, composer, 0),
                contentDescription = null,
                modifier = Modifier.Companion.size(if (isLargeScreen) 40.dp else 28.dp),
                tint = Color.Companion.White,
                composer,
                3120,
                0
            )
            // Closes the trace section opened above, and only while tracing is still active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        else {
            // With nothing changed, the whole group is skipped and the icon is neither rebuilt nor
            // redrawn.
            composer.skipToGroupEnd()
        }
    }
}
