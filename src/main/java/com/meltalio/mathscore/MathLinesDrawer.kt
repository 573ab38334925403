/*
 * Draws every MathLine from the given State as a round-capped stroke, reading the list again at
 * each draw call.
 */
package com.meltalio.mathscore

import VelleLor.MathLine
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope

class MathLinesDrawer(lines: State<List<MathLine>>):(DrawScope) -> Unit{
    private val lines: State<List<MathLine>> = lines
    override fun invoke(drawScope: DrawScope) {
        lines.value.forEach { line ->
            drawScope.drawLine(
                color = line.color,
                start = line.start,
                end = line.end,
                strokeWidth = drawScope.run { line.strokeWidth.toPx() },
                cap = StrokeCap.Round
            )
        }
    }
}
