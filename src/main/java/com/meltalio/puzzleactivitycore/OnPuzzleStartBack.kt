/*
 * Callback invoked when the user goes back from the puzzle start screen.
 */
package com.meltalio.puzzleactivitycore

interface OnPuzzleStartBack {
    fun PuzzleStartBack()
}
