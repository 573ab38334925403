/*
 * Always returns null, so every grid cell has the same default content type.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.PuzzlePiece

internal class GridItemContentType(private val items: List<PuzzlePiece>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
