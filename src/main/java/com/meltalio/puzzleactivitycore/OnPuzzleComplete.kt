/*
 * Callback invoked when the user goes back from a completed puzzle.
 */
package com.meltalio.puzzleactivitycore

interface OnPuzzleComplete {
    fun onPuzzleClickBack()
}
