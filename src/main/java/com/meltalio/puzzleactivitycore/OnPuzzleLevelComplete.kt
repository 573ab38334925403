/*
 * Callback invoked when the user goes back after a completed puzzle level.
 */
package com.meltalio.puzzleactivitycore

interface OnPuzzleLevelComplete {
    fun onPuzzleLevelClickBack()
}
