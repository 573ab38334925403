/*
 * Turns drag gestures into short MathLine segments, one per movement event, and passes each
 * segment to the view model.
 */
package com.meltalio.mathscore

import VelleLor.MathLine
import MathUtil.MathViewModel
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class MathLineDragDetector(triviaFunViewModel: MathViewModel) {

    private val triviaFunViewModel = triviaFunViewModel
    suspend fun PointerInputScope.detectLines() {
            detectDragGestures { change, dragAmount ->
                change.consume() // Consume the drag event
                // The start is the current position minus this event's delta, so the segments join
                // end to end.
                val newLine = MathLine(
                    start = change.position - dragAmount,
                    end = change.position
                )
                triviaFunViewModel.addLine(newLine)
            }
        }
    }
