/*
 * Turns a span function that takes scope, index and piece into the grid's scope-and-index span
 * callback, finding the piece by its index.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.PuzzlePiece

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class GridItemSpanProvider(
    private val span: (LazyGridItemSpanScope, Int, PuzzlePiece) -> GridItemSpan,
    private val items: List<PuzzlePiece>
) :
    (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan {
        // Throws if i is outside items, so items must match the grid's item count.
        val item = items[i]
        return span(scope, i, item)
    }
}
