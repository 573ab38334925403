/*
 * Turns a key function that takes index and piece into an index-only key lookup. The index must be
 * inside items.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.PuzzlePiece

internal class GridItemKey(private val key: (Int, PuzzlePiece) -> Any, private val items: List<PuzzlePiece>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(index, item)
    }
}
